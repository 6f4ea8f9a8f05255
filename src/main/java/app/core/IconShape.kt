package app.core

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable

/** A style that supplies or reshapes icons: an icon pack ([IconPackConfig]) or the dots ([DotsIconShape]). */
interface IconShape {
    /** The style's icon for the activity, or null when it has none. */
    fun getIconDrawable(context: Context, info: LauncherActivityInfo, density: Int, iconSize: Int): Drawable?

    /** The stored item's [icon] in this style, or null to keep it as it is. */
    fun applyShape(context: Context, target: IconTarget, icon: Drawable, iconSize: Int): Drawable?

    /** Whether shaped icons are round, so that a shortcut's app badge is still blended on. */
    fun isCircular(): Boolean
}
