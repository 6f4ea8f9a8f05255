/*
 * Both times are longs that the caller supplies, and the cached instance id arrives through the
 * receiver instead of as a return value.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The calls DeferredTask makes on the bound measurement service.
 */
public interface MeasurementService {
    void setConditionalUserProperty(Bundle property, long timestamp);

    void getCachedAppInstanceId(ValueReceiver receiver);

    void onActivityPaused(IObjectWrapper activity, long elapsedRealtime);
}
