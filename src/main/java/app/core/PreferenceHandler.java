/*
 * The five constructor parameters are, in this order, the lookups PreferenceHandlerFactory
 * resolves from the container.
 */
package app.core;

import android.content.SharedPreferences;

/** A service of the app that PreferenceHandlerFactory builds from its 5 lookups; nothing asks it for more. */
public final class PreferenceHandler {
    public PreferenceHandler(
            IconShapeManager iconShapes,
            ItemStore model,
            ConfigProvider config,
            SharedPreferences preferences,
            PreferenceDefaults defaults) {
    }
}
