package app.core;

import android.content.Context;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /**
     * A Migration between the start and end versions that delegates all work to action.
     */
    public static final class ActionObserver extends Migration {
        public final Function1<SupportDb, Unit> action;

        public ActionObserver(int start, int end, Function1<? super SupportDb, Unit> action) {
            super(start, end);
            // A function taking a supertype of SupportDb also accepts SupportDb, so the cast only
            // narrows the declared type.
            this.action = (Function1<SupportDb, Unit>)action;
        }

        @Override
        public void migrate(SupportDb db) {
            action.invoke(db);
        }
    }
}
