/*
 * Pairs a listener with the looper it runs on and with a key made from the listener and a name.
 */
package app.core;

import android.os.Looper;

/** A location listener registered with the service, and the key it is known there by. */
public final class ListenerHandler {
    public final Looper looper;
    public final CallbackDispatcher listener;
    public final Key key;

    public ListenerHandler(Looper looper, CallbackDispatcher listener, String name) {
        this.looper = looper;
        this.listener = listener;
        this.key = new Key(listener, name);
    }

    public static final class Key {
        public final Object identity;
        public final String name;

        /**
         * Key does not override equals or hashCode, so it matches only itself, and removal must
         * use this very object through handler.key.
         */
        Key(Object identity, String name) {
            this.identity = identity;
            this.name = name;
        }
    }
}
