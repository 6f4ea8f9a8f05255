/*
 * Defines a callback that turns a finished Task into a value.
 */
package app.core;

import com.google.android.gms.tasks.Task;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> request);
}
