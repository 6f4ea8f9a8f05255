/*
 * Pairs a service client's owner with the listener that results go to; subclasses decide how a
 * result or a cancellation reaches it.
 */
package app.core;

/**
 * A callback of a service client: the client gets its listener delivered through deliverResult, or onCancelled when
 * the listener is gone.
 */
public abstract class ClientCallback {
    public final BinderHolder owner;
    /**
     * Unlike owner, this field is not final, so it can be replaced or cleared after construction.
     */
    public Object listener;

    public ClientCallback(BinderHolder owner, Object listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public abstract void deliverResult(Object result);

    public abstract void onCancelled();
}
