package app.core;

import android.view.View;

/**
 * A stateless shared handler. The arguments are the clicked View and the IconItem, and it always
 * returns NoValue.
 */
public final class ClickHandler extends ArityFunction implements TwoArgFunction {
    public static final ClickHandler INSTANCE = new ClickHandler();

    public ClickHandler() {
        super(2);
    }

    @Override
    public final Object invoke(Object adapter, Object item) {
        ((IconDialogAdapter.IconItem) item).onClick((View) adapter);
        return NoValue.INSTANCE;
    }
}
