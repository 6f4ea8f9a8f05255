/*
 * A binder stub with one final field, so each receiver keeps for its whole life the listener it
 * was built with.
 */
package app.core;

import com.google.android.gms.location.LocationListener;

/** Receives the locations the service sends over binder and hands each to its listener. */
public class LocationReceiver extends BinderStub {
    public final LocationListener listener;

    public LocationReceiver(LocationListener listener) {
        this.listener = listener;
    }
}
