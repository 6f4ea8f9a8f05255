/*
 * Routes incoming binder calls for one interface to dispatchTransaction, with Binder's defaults as
 * the fallback.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The receiving side of a binder interface. Calls go to dispatchTransaction, after their interface token is checked
 * when a descriptor is given; what it does not handle goes to Binder. The second argument is unused.
 */
public abstract class BaseBinder extends Binder implements IInterface {
    private final String descriptor;

    protected BaseBinder(String descriptor, int unused) {
        this.descriptor = descriptor;
        if (descriptor != null) {
            // Registering the stub as its own local interface lets queryLocalInterface return it
            // to same-process callers, skipping parceling.
            attachInterface(this, descriptor);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION, such as the interface and dump requests, are system
        // codes and bypass dispatch.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        if (descriptor != null) {
            // Throws SecurityException when the caller wrote another interface token, so
            // mismatched calls never reach dispatch.
            data.enforceInterface(descriptor);
        }
        // A false from dispatch lets Binder answer codes it does not handle.
        return dispatchTransaction(code, data, reply, flags) || super.onTransact(code, data, reply, flags);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
