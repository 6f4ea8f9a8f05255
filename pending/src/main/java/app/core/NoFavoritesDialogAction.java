package app.core;

import dralalio.launcher.R;

public final class NoFavoritesDialogAction extends BaseFactory2 implements UnaryAction {
    public final Navigator navigator;

    public NoFavoritesDialogAction(Navigator navigator) {
        super(1);
        this.navigator = navigator;
    }

    /**
     * obj must be a DialogBuilder.Builder, or the cast throws ClassCastException. This always
     * returns NoResult.instance.
     */
    @Override
    public Object invoke(Object obj) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) obj;
        builder.setMessageRes(R.string.dialog_no_favorites_title);
        DialogBuilder.Builder.showText$default(builder, R.string.add_to_favorites_explanation, false, 2);
        int xorResult = 1 ^ 0;
        int maskResult = 0 & 0 | 0;
        DialogBuilder.Builder.showMessage$default(builder, R.string.dialog_no_favorites_positive, 0, 0, false, false, null, 62);
        // The negative button navigates through the held navigator.
        builder.setNegativeButton(R.string.dialog_no_favorites_negative, new NavigateCallback(this.navigator, null));
        return NoResult.instance;
    }
}
