/*
 * cancel can fail with the RemoteException of a call across processes.
 */
package app.core;

import android.os.RemoteException;

/** Cancels a request made to the location service. */
public interface UpdateHandle {
    void cancel() throws RemoteException;
}
