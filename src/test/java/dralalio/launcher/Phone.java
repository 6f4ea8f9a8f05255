/*
 * Puts fake apps on the Robolectric device for launcher tests. Each app gets a launcher activity
 * named packageName + ".MainActivity", and LauncherApps' package-added callback fires right after,
 * just as on a device where a package arrives while the launcher runs.
 */
package dralalio.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.LauncherApps;

import org.robolectric.RuntimeEnvironment;

import app.core.LauncherModelTestKt;

/** The apps of a user's phone, installed in Robolectric as Android has them: a package with a launcher activity. */
public final class Phone {
    /**
     * A private constructor, since only the static helper is meant to be used.
     */
    private Phone() {
    }

    /** Installs the app while the launcher runs: LauncherApps tells it that the package was added. */
    public static void install(String packageName, String label) {
        Context context = RuntimeEnvironment.getApplication();
        // The activity name is derived from the package, so "org.mozilla.firefox" gets
        // "org.mozilla.firefox.MainActivity".
        LauncherModelTestKt.install(context, packageName, label, packageName + ".MainActivity");
        // The shadow delivers the package-added event to the callbacks registered with
        // LauncherApps.
        shadowOf(context.getSystemService(LauncherApps.class)).notifyPackageAdded(packageName);
    }
}
