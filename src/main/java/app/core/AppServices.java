/*
 * Receives nine services from AppServicesFactory and keeps none of them, since the constructor
 * body is empty; making one only requires that every lookup succeeded first.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** A service of the app that AppServicesFactory builds from its 9 lookups; nothing asks it for more. */
public final class AppServices {
    public AppServices(
            AppScope scope,
            Context context,
            SharedPreferences preferences,
            ListenerHub listeners,
            DependencyTypeEight eight,
            DependencyTypeSix six,
            HapticFeedbackSetting haptics,
            DependencyTypeFifteen fifteen,
            AnalyticsLogger analytics) {
    }
}
