package app.core

import android.os.Build

/** What the Android version the launcher runs on offers. */
object Versions {
    /** App shortcuts through LauncherApps (Android 7.1). */
    @JvmField
    val supportsShortcuts = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    /** Permissions asked for while the app runs (Android 6). */
    @JvmField
    val supportsRuntimePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
