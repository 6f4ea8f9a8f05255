package app.core;

/** A service of the app, looked up by its class in the container: when the launcher first started, and its build expiry. */
public interface InstallClock {
    /** Whether this build has expired (LauncherPrompts): the backend client then sends nothing. */
    boolean isUpdateRequired();

    /** When the launcher first started (ms), or now when that is not stored yet. */
    long getFirstStartTime();

    /** Shows the update dialog when the build has expired (LauncherPrompts); false when it has not. */
    boolean showUpdatePrompt(MessageSink messageSink);
}
