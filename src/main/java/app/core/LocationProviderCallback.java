package app.core;

import android.os.IInterface;

/** The binder interface the fused location service reports a request's outcome through. */
public interface LocationProviderCallback extends IInterface {
}
