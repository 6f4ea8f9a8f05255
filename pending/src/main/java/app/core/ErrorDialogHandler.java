package app.core;

import dralalio.launcher.R;

/**
 * Fills the connection error dialog. A null message falls back to the generic unknown-error text.
 */
public final class ErrorDialogHandler extends BaseFactory2 implements Function1 {

    public ErrorDialogHandler(CharSequence message, ApiClient apiClient) {
        super(1);
        this.message = message;
        this.apiClient = apiClient;
    }

    @Override
    public Object invoke(Object o) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
        if (this.message != null) {
            builder.setMessage(this.message);
        } else {
            builder.setMessageRes(R.string.error_unknown);
        }

        DialogBuilder.Builder.showIconDrawable(builder, R.drawable.ic_no_internet_connection, false, 2);
        // Connectivity is checked when the dialog is built. With no network, a button runs
        // ViewActionContinuation and a cancel button is added. Otherwise the server is blamed and
        // only an okay button is shown.
        if (!this.apiClient.isReady()) {
            DialogBuilder.Builder.showText(builder, R.string.error_no_network, false, 2);
            DialogBuilder.Builder.showMessage(builder, R.string.error_no_network_button, 0, 0, false, false, new ViewActionContinuation(this.apiClient, null), 30);

            builder.setNegativeButton(R.string.button_cancel, null);

        } else {
            DialogBuilder.Builder.showText(builder, R.string.error_no_server_connection, false, 2);
            DialogBuilder.Builder.showMessage(builder, R.string.button_okay, 0, 0, false, false, null, 62);
        }
        return Unit.INSTANCE;
    }

    public final CharSequence message;
    public final ApiClient apiClient;
}
