/*
 * Runs once a request ends and removes its handler's entry from the settings' holders while
 * holding the holders object's lock.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/** Takes the listener of a request back out of the connection once the request is over. */
public final class ListenerAdapter implements Runnable {
    public final LocationSettings settings;
    public final AtomicReference<ListenerHandler> handlerRef;
    public final int type;

    public ListenerAdapter(LocationSettings settings, AtomicReference<ListenerHandler> handlerRef, int type) {
        this.settings = settings;
        this.handlerRef = handlerRef;
        this.type = type;
    }

    @Override
    public void run() {
        ListenerHandler handler = handlerRef.get();
        // The reference may still be empty if no handler was ever set, and then nothing is
        // removed.
        if (handler != null) {
            synchronized (settings.holders) {
                settings.holders.remove(handler.key);
            }
        }
    }
}
