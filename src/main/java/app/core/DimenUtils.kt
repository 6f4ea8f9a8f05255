/*
 * Both read a dimension in pixels: the float keeps fractions and the int rounds, so 10.4 px gives
 * 10.4 and 10.
 */
package app.core

import android.content.Context

/** Dimension resources in pixels. */
object DimenUtils {
    @JvmStatic
    fun getFloatDimen(context: Context, resId: Int): Float = context.resources.getDimension(resId)

    @JvmStatic
    fun getIntDimen(context: Context, resId: Int): Int = context.resources.getDimensionPixelSize(resId)
}
