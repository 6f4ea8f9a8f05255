package app.core;

import android.os.Build;

/**
 * What this device supports, worked out once.
 */
public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    /** AppWidgetProviderInfo.widgetFeatures exists from Android 9 (API 28). */
    public static final boolean supportsWidgetFeatures = Build.VERSION.SDK_INT >= 28;

    private FeatureFlags() {
    }
}
