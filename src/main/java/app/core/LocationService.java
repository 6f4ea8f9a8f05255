package app.core;

/** The location service's calls. */
public interface LocationService {
    /** Asks for one current location, answered through the callback; the handle cancels the request. */
    UpdateHandle requestUpdates(RequestParams params, LocationResultCallback callback);

    /** Registers or removes location updates. */
    void enqueue(LocationCommand command);
}
