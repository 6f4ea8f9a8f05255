/*
 * Wraps one Task<Void>, so only its completion matters to listeners, never a result value.
 */
package app.core;

import com.google.android.gms.tasks.Task;

/** A request's cancellation: its task succeeds when the caller cancels the request. */
public final class FallbackHolder {
    public final Task<Void> task;

    public FallbackHolder(Task<Void> task) {
        this.task = task;
    }
}
