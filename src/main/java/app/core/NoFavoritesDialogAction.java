/*
 * One-argument Kotlin function that fills a dialog builder for the no-favorites case: a title, an
 * explanation message, a positive button and a negative button.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoFavoritesDialogAction extends Lambda implements Function1 {
    public final Navigator navigator;

    public NoFavoritesDialogAction(Navigator navigator) {
        super(1);
        this.navigator = navigator;
    }

    /**
     * obj must be a DialogBuilder.Builder, or the cast throws ClassCastException. This always
     * returns Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object obj) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) obj;
        builder.setTitle(R.string.dialog_no_favorites_title);
        builder.setMessageRes(R.string.add_to_favorites_explanation, false);
        builder.setPositiveButton(R.string.dialog_no_favorites_positive, 0, 0, false, false, null);
        // Only the negative button gets a callback, which carries the stored navigator; the
        // positive button passes null.
        builder.setNegativeButton(R.string.dialog_no_favorites_negative, new NavigateCallback(this.navigator, null));
        return Unit.INSTANCE;
    }
}
