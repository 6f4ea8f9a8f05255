/*
 * Writes one boolean through apply, which changes the in-memory values at once and saves to disk
 * in the background.
 */
package app.core;

import android.content.SharedPreferences;

/** Writes single settings. */
public final class SettingsWriter {
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
