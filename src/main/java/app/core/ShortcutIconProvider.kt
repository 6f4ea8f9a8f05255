/*
 * Holds one map of loaded activity icons that FromActivity entries share and fill.
 */
package app.core

import android.content.ComponentName
import android.graphics.drawable.Drawable

/** The icons of the add-shortcut list's activities, kept once loaded. */
class ShortcutIconProvider {
    val cache: MutableMap<ComponentName, Drawable> = HashMap()
}
