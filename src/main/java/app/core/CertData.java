/*
 * Both calls cross a binder, so either may throw RemoteException when the remote side fails.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A signing certificate across a binder: its bytes wrapped, and their hash.
 */
public interface CertData extends IInterface {
    IObjectWrapper toSafeWrapper() throws RemoteException;

    int getHash() throws RemoteException;
}
