package app.core;

/** A call to the location service: made with the connected client, answered through the completion. */
public interface Loadable {
    void requestLocationUpdates(Object client, Object completion);
}
