/*
 * Subclasses supply supports and getService; the public holders map starts empty, and this class
 * never writes to it.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** The connection to the location service: what it supports, the service itself and the listeners registered there. */
public abstract class LocationSettings {
    public final Map<ListenerHandler.Key, ListenerHolder> holders = new HashMap<>();

    public abstract boolean supports(Feature feature);

    public abstract LocationService getService();
}
