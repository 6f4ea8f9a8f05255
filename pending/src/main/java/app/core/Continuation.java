package app.core;

/**
 * Turns a finished request into a result of a different type.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(ListRequest<TResult> request);
}
