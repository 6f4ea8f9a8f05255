/*
 * An implementer that does not override getOptions gets a new default-constructed ImageOptions on
 * every call.
 */
package app.core;

/** A service of the app, looked up by its class in the container. */
public interface OptionsProvider {
    /** How remote images are requested (RotatingImageItem). */
    default ImageOptions getOptions() {
        return new ImageOptions();
    }
}
