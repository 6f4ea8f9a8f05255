package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/** Icons of Sesame shortcuts: the icon of the app a shortcut belongs to, none when that app is not installed. */
class IconProvider(private val context: Context) {
    fun getIcon(category: String?, packageName: String?): Drawable? = try {
        packageName?.let { context.packageManager.getApplicationIcon(it) }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
