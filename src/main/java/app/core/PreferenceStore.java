package app.core;

/** A service of the app, looked up by its class in the container. */
public interface PreferenceStore {
    /** The user made a gesture on the home screen (NotificationPullGestureListener); nothing follows it. */
    default void notifyGesture() {
    }
}
