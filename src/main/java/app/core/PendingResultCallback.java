/*
 * Turns the stored request code into a ConnectionResult for subclasses to deliver through
 * sendResult. deliverResult ignores its argument and only uses the code, the extras and isReady.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class PendingResultCallback extends ClientCallback {

    public final BinderHolder client;
    public final int requestCode;
    public final Bundle extras;

    public PendingResultCallback(BinderHolder client, int requestCode, Bundle extras) {
        super(client, Boolean.TRUE);
        this.client = client;
        this.requestCode = requestCode;
        this.extras = extras;
    }

    @Override
    public final void deliverResult(Object result) {
        ConnectionResult statusResult;
        PendingIntent pendingIntent;
        // With code 0, nothing happens when isReady returns true; when it returns false, the
        // client is set to state 1 and an INTERNAL_ERROR result is sent.
        if (this.requestCode == 0) {
            if (!isReady()) {
                this.client.updateState(1, null);
                sendResult(new ConnectionResult(ConnectionResult.INTERNAL_ERROR, null));
            }
            return;
        }
        this.client.updateState(1, null);
        // Any other code becomes the result's error code, paired with the pendingIntent from
        // extras if present; null extras give a null intent.
        Bundle bundle = this.extras;
        if (bundle != null) {
            pendingIntent = (PendingIntent) bundle.getParcelable("pendingIntent");
        } else {
            pendingIntent = null;
        }
        statusResult = new ConnectionResult(this.requestCode, pendingIntent);
        sendResult(statusResult);
    }

    public abstract void sendResult(ConnectionResult status);

    public abstract boolean isReady();

    @Override
    public final void onCancelled() {

    }
}
