/*
 * Exposes the service's binder as an untyped Object for callers to cast.
 */
package app.core;

/** A client connected to a service: the calling side of the service's binder interface. */
public interface ServiceClient {
    Object getBinder();
}
