/*
 * A one-method handle that callers keep so they can undo an earlier post later.
 */
package app.core;

/**
 * Cancels something posted earlier (HandlerTaskCanceller removes a posted runnable).
 */
public interface CancelHandle {
    void cancel();
}
