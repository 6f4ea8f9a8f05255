/*
 * Static helpers for writing to the database. execute runs raw statements as given. update and
 * deleteByIds bind their values and both end in executeInTransaction, which commits only if the
 * statement finishes.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/** Runs a batch of SQL statements on a database, one after the other. */
public final class SqlExecutor {
    private SqlExecutor() {
    }

    public static void execute(SupportSQLiteDatabase db, String... statements) {
        // Runs without a transaction: a failing statement stops the loop, and the statements
        // before it stay applied.
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }

    /** Runs the shared update or delete statement with these values bound, in one transaction. */
    public static void update(RoomDatabase db, SharedSQLiteStatement statement, long... values) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = statement.acquire();
        for (int i = 0; i < values.length; i++) {
            // Parameters are 1-based, so values[0] binds to the first ?.
            stmt.bindLong(i + 1, values[i]);
        }
        try {
            executeInTransaction(db, stmt);
        } finally {
            // Hands the statement back even when the update throws, so the shared statement can be
            // acquired again.
            statement.release(stmt);
        }
    }

    /** Deletes the table's rows with these ids in one transaction; the ids are bound as parameters. */
    public static void deleteByIds(RoomDatabase db, String table, List<Integer> ids) {
        db.assertNotSuspendingTransaction();
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("DELETE FROM `").append(table).append("` WHERE `id` IN (");
        // For ids [3, 7] this builds DELETE FROM `t` WHERE `id` IN (?,?), then binds 3 to the
        // first parameter and 7 to the second.
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(")");
        SupportSQLiteStatement stmt = db.compileStatement(sql.toString());
        int argIndex = 1;
        for (Integer item : ids) {
            if (item == null) {
                // A null id binds NULL, which matches no row in IN.
                stmt.bindNull(argIndex);
            } else {
                stmt.bindLong(argIndex, item);
            }
            argIndex++;
        }
        executeInTransaction(db, stmt);
    }

    private static void executeInTransaction(RoomDatabase db, SupportSQLiteStatement stmt) {
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the change back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
