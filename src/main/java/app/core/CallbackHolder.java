/*
 * Wraps a TaskCompletionSource in a Listener, so whoever answers a location request completes the
 * Task that the caller is waiting on, with a location or an exception.
 */
package app.core;

import android.location.Location;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Where a location request answers: its listener completes the task the caller waits on. */
public final class CallbackHolder {
    public final Listener listener;

    public CallbackHolder(TaskCompletionSource<Location> source) {
        this.listener = new Listener(source);
    }

    public static final class Listener {
        private final TaskCompletionSource<Location> source;

        Listener(TaskCompletionSource<Location> source) {
            this.source = source;
        }

        public void onSuccess(Location location) {
            // trySetResult rather than setResult: if the task is already complete, a later answer
            // is dropped instead of throwing.
            source.trySetResult(location);
        }

        public void onFailure(Exception e) {
            // Same rule for failures: only the first outcome, whether success or error, settles
            // the task.
            source.trySetException(e);
        }
    }
}
