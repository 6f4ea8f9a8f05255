/*
 * Stateless two-argument Kotlin function for icon long clicks: it casts the first argument to View
 * and the second to IconItem and returns the boxed onLongClick result.
 */
package app.core;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LongClickHandler extends Lambda implements Function2 {
    public static final LongClickHandler INSTANCE = new LongClickHandler();

    public LongClickHandler() {
        super(2);
    }

    @Override
    public final Object invoke(Object adapter, Object item) {
        return ((IconDialogAdapter.IconItem) item).onLongClick((View) adapter);
    }
}
