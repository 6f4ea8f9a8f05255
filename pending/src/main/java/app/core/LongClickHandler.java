package app.core;

import android.view.View;

/**
 * The arguments are the View and the IconItem. It returns the item's long-click result unchanged.
 */
public final class LongClickHandler extends ArityFunction implements TwoArgFunction {
    public static final LongClickHandler INSTANCE = new LongClickHandler();

    public LongClickHandler() {
        super(2);
    }

    @Override
    public final Object invoke(Object adapter, Object item) {
        return ((IconDialogAdapter.IconItem) item).onLongClick((View) adapter);
    }
}
