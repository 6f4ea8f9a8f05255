/*
 * Bridges a location callback to the request's own callback: the first onLocationResult removes
 * the listener through the adapter, then reports success with the newest location.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/** Answers a one-shot request with the first location its listener hears, then takes the listener out. */
public final class CallbackDispatcher extends LocationCallback {
    public final LocationResultCallback callback;
    public final ListenerAdapter adapter;

    public CallbackDispatcher(LocationResultCallback callback, ListenerAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // The adapter runs before the caller is told, so the listener is already out when the
        // caller reacts.
        adapter.run();
        // getLastLocation is the most recent fix in the batch; it is always paired with a success
        // status.
        callback.onLocationResult(Status.RESULT_SUCCESS, result.getLastLocation());
    }
}
