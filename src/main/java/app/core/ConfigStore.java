package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A service of the app, looked up by its class in the container (LauncherComponent keeps it): the remote
 * configuration. This build fetches none, so each key answers null and its callers keep their built-in values.
 */
public final class ConfigStore {
    /** The remote config's number under this key; null, since no remote config is fetched. */
    public Long getLong(String key) {
        return null;
    }

    /** The list stored under key, or null when there is none. */
    public List<String> getStringList(String key) {
        return null;
    }

    /** The remote config's text under this key; null, since no remote config is fetched. */
    public String getString(String key) {
        return null;
    }

    /** The listeners told when a remote config arrives; none arrives in this build. */
    public final List<Object> listeners = new ArrayList<>();

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    /** The remote config's values; empty, since none is fetched. */
    public final Map<String, Object> values = new HashMap<>();

    /** The remote config's value under this key, or null. */
    public Object get(String key) {
        return values.get(key);
    }
}
