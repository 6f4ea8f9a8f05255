package app.core;

import android.os.IInterface;

/** The binder interface the location service sends locations to a listener through. */
public interface RemoteLocationListener extends IInterface {
}
