package app.core;

/** A service of the app, looked up by its class in the container. */
public interface HapticFeedbackSetting {
    /** Whether haptic feedback is on: the weather location dialog confirms its result with it. */
    boolean isEnabled();
}
