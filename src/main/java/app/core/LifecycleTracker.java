/*
 * Holds the measurement client it reports through, and the client is set once.
 */
package app.core;

/**
 * Reports activity lifecycle events through its client (DeferredTask kind 2).
 */
public class LifecycleTracker {
    public final MeasurementClient client;

    public LifecycleTracker(MeasurementClient client) {
        this.client = client;
    }
}
