/*
 * Holds the ComponentName of the launcher's home activity as a shared constant; INSTANCE is left
 * null.
 */
package app.core;

import android.content.ComponentName;

public final class LauncherComponents {

    public static final LauncherComponents INSTANCE = null;

    public static final ComponentName HOME_ACTIVITY = new ComponentName(
            "dralalio.launcher", "dralalio.launcher.ui.HomeActivity");
}
