/*
 * Handles values of type E by resolving one against a NodeChain step, reporting a current object
 * and accepting values.
 */
package app.core;

public interface ItemHandler<E> {

    public abstract Marker resolve(E value, NodeChain.Step step);

    public abstract Object current();

    public abstract void accept(E value);
}
