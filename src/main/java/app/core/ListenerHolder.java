/*
 * Wraps one handler, which is fixed at construction.
 */
package app.core;

/** The connection's record of a registered listener. */
public final class ListenerHolder {
    public final ListenerHandler handler;

    public ListenerHolder(ListenerHandler handler) {
        this.handler = handler;
    }
}
