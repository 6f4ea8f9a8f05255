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

    /** The haptic feedback constants CONFIRM and REJECT (Android 11). */
    @JvmField
    val hapticFeedback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
