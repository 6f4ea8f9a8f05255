/*
 * Holds a Context and nests ActionObserver, a Room Migration between two schema versions whose
 * migrate step hands the database to a supplied function.
 */
package app.core;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public static final class ActionObserver extends Migration {
        public final Function1<SupportSQLiteDatabase, Unit> action;

        public ActionObserver(int start, int end, Function1<? super SupportSQLiteDatabase, Unit> action) {
            super(start, end);
            // The unchecked cast narrows the wildcard so that invoke accepts the
            // SupportSQLiteDatabase given to migrate.
            this.action = (Function1<SupportSQLiteDatabase, Unit>)action;
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            action.invoke(db);
        }
    }
}
