/*
 * Looks up a shortcut's icon as the application icon of its package.
 */
package app.core

import android.graphics.drawable.Drawable

/** Icons of Sesame shortcuts: the icon of the app a shortcut belongs to, none when that app is not installed. */
class IconProvider(private val icons: IconShapeManager) {
    /**
     * category is ignored; a null package gives null without touching the icon cache.
     */
    fun getIcon(category: String?, packageName: String?): Drawable? = packageName?.let { icons.getIconCache().getApplicationIcon(it) }
}
