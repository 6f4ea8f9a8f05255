/*
 * Holds, in one final field set once, the callback that the outcome of a registration is reported
 * to.
 */
package app.core;

/** Where the service reports how a registration went, for the request whose callback it holds. */
public final class CallbackDelegate {
    public final LocationResultCallback callback;

    public CallbackDelegate(LocationResultCallback callback) {
        this.callback = callback;
    }
}
