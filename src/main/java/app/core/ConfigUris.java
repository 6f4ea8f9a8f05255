/*
 * A static helper; the private constructor keeps it from being instantiated.
 */
package app.core;

import android.net.Uri;

/**
 * Content URIs of remote-config packages.
 */
public final class ConfigUris {
    private ConfigUris() {
    }

    /** content://com.google.android.gms.phenotype/PACKAGE, the package name encoded. */
    public static Uri contentUri(String packageName) {
        // Uri.encode escapes characters such as slashes, so the package name stays one path
        // segment.
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
