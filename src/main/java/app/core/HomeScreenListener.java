/*
 * Every callback has an empty default body, so an implementer overrides only the events it needs.
 */
package app.core;

/** Told when the home activity comes to the front (the shown screen may have changed) and when it leaves it. */
public interface HomeScreenListener {
    default void onScreenChanged() {
    }

    default void onPause() {
    }

    /** The listener is dropped for good. */
    default void onCleared() {
    }
}
