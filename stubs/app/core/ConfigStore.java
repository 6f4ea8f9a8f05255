// Stands in for the remote config (an outside service this build cannot reach): its values are read from a local
// JSON file, {"key": value, ...}, whose path the setting REMOTE_CONFIG_FILE names, and read again when the setting
// or the file changes. With no such setting or file every key answers null, so its callers keep their built-in values.
package app.core;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** A service of the app, looked up by its class in the container (LauncherComponent keeps it): the remote config. */
public final class ConfigStore {
    /** The setting naming the file the values are read from. */
    public static final String KEY_FILE = "dralalio.launcher.key.REMOTE_CONFIG_FILE";

    private final SharedPreferences preferences;
    private String loadedPath;
    private long loadedTime;

    public ConfigStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The number under this key, or null. */
    public Long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    /** The list stored under key, or null when there is none. */
    public List<String> getStringList(String key) {
        Object value = get(key);
        if (!(value instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) value;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** The text under this key, or null. */
    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    /** The listeners told when a remote config arrives. */
    public final List<Object> listeners = new ArrayList<>();

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    /** The values read from the file. */
    public final Map<String, Object> values = new HashMap<>();

    /** The value under this key, or null. */
    public synchronized Object get(String key) {
        load();
        return values.get(key);
    }

    /** Reads the named file again when the setting or the file changed; no file or an unreadable one: no values. */
    private void load() {
        String path = preferences.getString(KEY_FILE, null);
        long time = path == null ? 0L : new File(path).lastModified();
        if (path == null ? loadedPath == null : path.equals(loadedPath) && time == loadedTime) {
            return;
        }
        loadedPath = path;
        loadedTime = time;
        values.clear();
        if (path == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!json.isNull(key)) {
                    values.put(key, json.get(key));
                }
            }
        } catch (IOException | JSONException e) {
            values.clear();
        }
    }
}
