/*
 * Every icon comes out as a DotsDrawable, whatever activity or drawable it is asked about.
 */
package app.core

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import dralalio.launcher.R

/** The "~dots~" style: each icon is a round dot, in the item's tint colour where it has one, else grey. */
class DotsIconShape(context: Context) : IconShape {
    private val defaultColor = ContextCompat.getColor(context, R.color.grey_600)

    override fun getIconDrawable(context: Context, info: LauncherActivityInfo, density: Int, iconSize: Int): Drawable =
        DotsDrawable(defaultColor)

    /**
     * A tint color of 0 counts as none and falls back to grey; any other value colors the dot.
     */
    override fun applyShape(context: Context, target: IconTarget, icon: Drawable, iconSize: Int): Drawable =
        DotsDrawable(if (target.tintColor != 0) target.tintColor else defaultColor)

    /**
     * True, to match the round dot.
     */
    override fun isCircular(): Boolean = true
}
