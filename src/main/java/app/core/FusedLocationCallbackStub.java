/*
 * Binds a given IBinder to the fused-location callback interface descriptor through
 * RemoteBinderProxy, adding no members.
 */
package app.core;

import android.os.IBinder;

public final class FusedLocationCallbackStub extends RemoteBinderProxy implements LocationProviderCallback {
    public FusedLocationCallbackStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
