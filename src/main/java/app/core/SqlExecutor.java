package app.core;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Runs a batch of SQL statements on a database, one after the other. */
public final class SqlExecutor {
    private SqlExecutor() {
    }

    public static void execute(SupportSQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }
}
