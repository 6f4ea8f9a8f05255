/*
 * Fills in the error dialog that ApiClient.showMessage opens: the given message, or a generic
 * unknown-error string, becomes the title, and the body depends on connectivity at the moment the
 * dialog is built.
 */
package app.core;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorDialogHandler extends Lambda implements Function1 {

    public ErrorDialogHandler(CharSequence message, ApiClient apiClient) {
        super(1);
        this.message = message;
        this.apiClient = apiClient;
    }

    @Override
    public Object invoke(Object o) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
        if (this.message != null) {
            builder.setTitle(this.message);
        } else {
            builder.setTitle(R.string.error_unknown);
        }

        builder.showIconDrawable(R.drawable.ic_no_internet_connection, true);
        // When offline, the positive button gets a ViewActionContinuation holding the client, and
        // a cancel button is added; when online, the failure is reported as a server problem with
        // a single okay button.
        if (!this.apiClient.isReady()) {
            builder.setMessageRes(R.string.error_no_network, false);
            builder.setPositiveButton(R.string.error_no_network_button, 0, 0, false, false, new ViewActionContinuation(this.apiClient, null));

            builder.setNegativeButton(R.string.button_cancel, null);

        } else {
            builder.setMessageRes(R.string.error_no_server_connection, false);
            builder.setPositiveButton(R.string.button_okay, 0, 0, false, false, null);
        }
        return Unit.INSTANCE;
    }

    public final CharSequence message;
    public final ApiClient apiClient;
}
