/*
 * Stateless two-argument Kotlin function for icon clicks: it casts the first argument to the
 * clicked View and the second to IconItem, calls onClick, and returns Unit.
 */
package app.core;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ClickHandler extends Lambda implements Function2 {
    public static final ClickHandler INSTANCE = new ClickHandler();

    public ClickHandler() {
        super(2);
    }

    @Override
    public final Object invoke(Object adapter, Object item) {
        ((IconDialogAdapter.IconItem) item).onClick((View) adapter);
        return Unit.INSTANCE;
    }
}
