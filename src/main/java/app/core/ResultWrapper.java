package app.core;

import android.os.RemoteException;

/** Work run when a request is cancelled; type 6 cancels the service call whose handle it holds. */
public final class ResultWrapper implements Runnable {
    public final Object value;
    public final int type;

    public ResultWrapper(Object value, int type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 6) {
            try {
                ((UpdateHandle) value).cancel();
            } catch (RemoteException e) {
                // The service is gone, and with it the request.
            }
        }
    }
}
