/*
 * Base of a queued unit of work. Each task records, at construction, the wall-clock time, the
 * elapsed-realtime clock and whether its errors are reported. Subclasses supply run, and may
 * override the empty cancel hook.
 */
package app.core;

import android.os.SystemClock;

/**
 * A unit of queued work. DeferredTask is built with the client it is queued on and reads the wall-clock and
 * elapsed-realtime stamps taken when it was created; TaskEventLoop only runs tasks. cancel does nothing unless a
 * subclass has someone waiting for an answer.
 */
public abstract class QueuedTask<T> implements Runnable {
    public final long timestamp;
    public final long elapsedRealtime;
    public final boolean reportErrors;

    public QueuedTask(MeasurementClient client, boolean reportErrors) {
        this.timestamp = System.currentTimeMillis();
        // Unlike timestamp, elapsedRealtime keeps counting through deep sleep and is not moved
        // when the wall clock is changed.
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public void cancel() {
    }
}
