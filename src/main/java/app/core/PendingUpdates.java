package app.core;

/** A service of the app, looked up by its class in the container (LauncherComponent keeps it). */
public final class PendingUpdates {
}
