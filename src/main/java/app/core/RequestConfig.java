/*
 * Wraps a location request with its tag and options for the service. It is built through of, then
 * adjusted through its public fields or setMaxAge before being handed on.
 */
package app.core;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;

/** A location request with what the location service needs besides it: whom to blame, how old a fix may be. */
public final class RequestConfig {
    public final String tag;
    public final LocationRequest params;
    public final List<WorkItem> workItems = new ArrayList<>();
    /**
     * Long.MAX_VALUE sets no age limit until setMaxAge lowers it.
     */
    public long maxUpdateAgeMillis = Long.MAX_VALUE;
    public boolean waitForAccurateProvider;
    /** Asks the service to answer even where it would throttle the app. */
    public boolean bypass;

    private RequestConfig(String tag, LocationRequest params) {
        this.tag = tag;
        this.params = params;
    }

    public static RequestConfig of(String tag, LocationRequest request) {
        return new RequestConfig(tag, request);
    }

    public void setMaxAge(long maxAgeMillis) {
        this.maxUpdateAgeMillis = maxAgeMillis;
    }
}
