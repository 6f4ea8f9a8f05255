/*
 * An immutable set of values for one current-location request; every field is final and set only
 * by the constructor.
 */
package app.core;

import android.os.WorkSource;

/**
 * What the location service is asked for one current location. numUpdates holds how long the request may run, in
 * ms (the name the code reads it by).
 */
public final class RequestParams {
    public final long maxAge;
    public final int granularity;
    public final int priority;
    public final long numUpdates;
    public final boolean bypass;
    /**
     * An Android WorkSource, which attributes the request's power use to the apps it lists.
     */
    public final WorkSource workSource;

    public RequestParams(long maxAge, int granularity, int priority, long numUpdates, boolean bypass, WorkSource workSource) {
        this.maxAge = maxAge;
        this.granularity = granularity;
        this.priority = priority;
        this.numUpdates = numUpdates;
        this.bypass = bypass;
        this.workSource = workSource;
    }
}
