/*
 * Lets callers write a Boolean preference with index syntax; apply updates memory at once and
 * writes to disk asynchronously.
 */
package app.core

import android.content.SharedPreferences

/** `prefs[key] = value`: stores [value] under [key]. */
operator fun SharedPreferences.set(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}
