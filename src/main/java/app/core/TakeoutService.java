package app.core;

/** A service of the app, looked up by its class in the container. */
public interface TakeoutService {
}
