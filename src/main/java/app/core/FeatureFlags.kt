/*
 * Reads the device's API level once, when the object is first used, and exposes each capability as
 * a plain boolean field, so callers branch on a field instead of comparing SDK_INT themselves.
 * Every check is greater-or-equal, so a flag is true on its named Android version and on every
 * later one. The fields are @JvmField, so Java reads them as static fields with no getter. isMiui
 * alone comes from a system property read by reflection rather than from the version.
 */
package app.core

import android.os.Build

/** What the Android version the launcher runs on offers. */
object FeatureFlags {
    /** Adaptive icons (Android 8): other icons are set on a plate of the adaptive shape. */
    @JvmField
    val RESHAPE_NON_ADAPTIVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** PackageInfo.longVersionCode (Android 9). */
    @JvmField
    val longVersionCodeSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** AppWidgetProviderInfo.widgetFeatures (Android 9). */
    @JvmField
    val supportsWidgetFeatures = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** TypefaceSpan(Typeface) (Android 9), which sets the weekly usage report in a monospace font. */
    @JvmField
    val monospaceReport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** ConnectivityManager.getActiveNetwork and NetworkCapabilities (Android 6). */
    @JvmField
    val useCapabilities = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** The internet connectivity settings panel (Android 10). */
    @JvmField
    val internetPanel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** The haptic feedback constants CONFIRM and REJECT (Android 11). */
    @JvmField
    val hapticFeedback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** Shortcuts through LauncherApps, for the launcher that holds the shortcut host permission (Android 7.1). */
    @JvmField
    val useShortcutHost = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    /** Shortcut-config activities listed per profile by LauncherApps (Android 8). */
    @JvmField
    val profileAware = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Configuration.locales (Android 7). */
    @JvmField
    val hasLocaleList = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** UserManager.isQuietModeEnabled (Android 7). */
    @JvmField
    val canQueryQuietMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** Live widget previews: AppWidgetProviderInfo.previewLayout and the target cell sizes (Android 12). */
    @JvmField
    val livePreviewEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Sesame shortcuts as ShortcutInfo (Android 7.1). */
    @JvmField
    val sesameEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    /** UserManager.requestQuietModeEnabled (Android 9). */
    @JvmField
    val canRequestQuietMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** The system is Xiaomi's MIUI (it sets ro.miui.ui.version.name), read once through SystemProperties. */
    @JvmField
    val isMiui = try {
        // SystemProperties is not public API, so its get(String) is looked up by reflection; a
        // null or empty value counts as false.
        !(Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, "ro.miui.ui.version.name") as String?).isNullOrEmpty()
    } catch (e: Exception) {
        // Any failure of the lookup or the call, such as a missing class or method or refused
        // access, gives false, so first use of the object never throws here.
        false
    }
}
