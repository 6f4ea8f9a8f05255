/*
 * Bundles where a flag lives, its uri plus name, with its fallback value, all in final fields.
 */
package app.core;

import android.net.Uri;

/**
 * One named remote-config flag under a config content URI. No config service answers in this app, so get() gives the
 * flag's default.
 */
public final class ConfigFlag {
    public final Uri uri;
    public final String name;
    public final Object defaultValue;

    public ConfigFlag(Uri uri, String name, Object defaultValue) {
        this.uri = uri;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /**
     * Always returns defaultValue; uri and name are stored but not read here.
     */
    public Object get() {
        return defaultValue;
    }
}
