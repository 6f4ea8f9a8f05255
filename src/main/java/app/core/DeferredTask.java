/*
 * Wraps one of three deferred calls to a MeasurementService in a QueuedTask, choosing the action
 * by the integer kind. Kind 0 sets a conditional user property from a Bundle, kind 1 asks for the
 * cached app instance id through a ValueReceiver, and any other kind reports an activity pause.
 * The owner and payload are cast at run time to the types each kind expects, so the kind passed to
 * the first constructor must match the objects given with it.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.Objects;

public final class DeferredTask extends QueuedTask {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DeferredTask(MeasurementClient client, Object payload, int kind) {
        super(client, true);
        this.kind = kind;
        this.owner = client;
        this.payload = payload;
    }

    @Override
    public void cancel() {
        switch (kind) {
            case 1:
                ((ValueReceiver) this.payload).receive(null);
                return;
            default:
                return;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MeasurementService service = ((MeasurementClient) this.owner).service;
                // Throws NullPointerException with the message "null reference" when the client
                // has no service yet, instead of failing later inside the call.
                Objects.requireNonNull(service, "null reference");
                service.setConditionalUserProperty((Bundle) this.payload, timestamp);
                return;
            case 1:
                MeasurementService service2 = ((MeasurementClient) this.owner).service;
                Objects.requireNonNull(service2, "null reference");
                service2.getCachedAppInstanceId((ValueReceiver) this.payload);
                return;
            default:
                // The default branch serves kind 2 from the second constructor, whose owner is a
                // LifecycleTracker, so the service is reached through the tracker's client.
                MeasurementService service3 = ((LifecycleTracker) this.owner).client.service;
                Objects.requireNonNull(service3, "null reference");
                service3.onActivityPaused(ObjectWrapper.wrap((Activity) this.payload), elapsedRealtime);
                return;
        }
    }

    /**
     * Passes the tracker's client to the superclass but keeps the tracker itself as owner, which
     * is what run casts it back to.
     */
    public DeferredTask(LifecycleTracker tracker, Activity activity) {
        super(tracker.client, true);
        this.kind = 2;
        this.owner = tracker;
        this.payload = activity;
    }
}
