package app.core;

/** A service of the app, looked up by its class in the container. */
public interface InstallClock {
    /** Whether this build has expired (LauncherPrompts): the backend client then sends nothing. */
    boolean isUpdateRequired();
}
