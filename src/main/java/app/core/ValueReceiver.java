/*
 * The answer arrives as a plain Object, so the implementer must know its type.
 */
package app.core;

/**
 * Receives one answer from the measurement service, or null when the request is cancelled.
 */
public interface ValueReceiver {
    void receive(Object value);
}
