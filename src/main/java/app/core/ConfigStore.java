package app.core;

/** A service of the app, looked up by its class in the container (LauncherComponent keeps it). */
public final class ConfigStore {
    /** The remote config's number under this key; null, since no remote config is fetched. */
    public Long getLong(String key) {
        return null;
    }
}
