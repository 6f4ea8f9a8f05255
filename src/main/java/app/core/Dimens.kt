/*
 * Rounds to whole pixels and keeps any non-zero size at one pixel or more.
 */
package app.core

import android.content.Context
import androidx.annotation.DimenRes

object Dimens {
    /** The dimension in whole pixels. */
    @JvmStatic
    fun get(context: Context, @DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)
}
