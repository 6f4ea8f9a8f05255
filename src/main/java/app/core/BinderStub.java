/*
 * Receives binder transactions and forwards location updates. Only code 1 is handled: it reads a
 * Location from the source parcel and passes it to the listener; every other code returns false.
 */
package app.core;

import android.location.Location;
import android.os.Parcel;

public abstract class BinderStub extends BaseBinder implements RemoteLocationListener {
    public static final int DESCRIPTOR_ID = 0;

    protected BinderStub() {
        super(null, 0);
    }

    @Override
    public final boolean dispatchTransaction(int transactionCode, Parcel src, Parcel dst, int flags) {
        if (transactionCode != 1) {
            return false;
        }
        // transaction 1 carries a location update
        Location location = (Location) ParcelHelper.readParcelable(src, Location.CREATOR);
        // Casting this to LocationReceiver throws ClassCastException unless the subclass is one;
        // locking on it serializes listener callbacks.
        synchronized ((LocationReceiver) this) {
            ((LocationReceiver) this).listener.onLocationChanged(location);
        }
        return true;
    }
}
