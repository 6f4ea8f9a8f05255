/*
 * Holds the settings one group of flags shares; withDefault makes each ConfigFlag with the group's
 * uri, the full flag name and the given default.
 */
package app.core;

import android.net.Uri;

/**
 * Makes ConfigFlags under one config URI. The prefix, when given, goes before each flag name.
 */
public final class FlagFactory {
    public final String prefix;
    public final Uri uri;
    public final boolean skipGservices;
    public final boolean disableBypassPhenotype;

    public FlagFactory(String prefix, Uri uri, boolean skipGservices, boolean disableBypassPhenotype) {
        this.prefix = prefix;
        this.uri = uri;
        this.skipGservices = skipGservices;
        this.disableBypassPhenotype = disableBypassPhenotype;
    }

    public ConfigFlag withDefault(String name, boolean defaultValue) {
        // A null prefix leaves the name as it is; otherwise the two are joined with no separator,
        // so prefix "app_" and name "dark" give "app_dark".
        return new ConfigFlag(uri, prefix == null ? name : prefix + name, defaultValue);
    }
}
