/*
 * Pairs a remote IBinder with its interface descriptor. asBinder returns that same binder, as
 * IInterface expects when the object is passed across processes.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

/** The calling side of a binder interface named by its descriptor. */
public class RemoteBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
