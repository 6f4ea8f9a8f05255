package app.core

import android.content.Context
import android.content.res.Resources

/**
 * The screen measures that dialogs size themselves by, in pixels.
 */
class DialogParams(context: Context) {
    private val resources: Resources = context.resources

    val screenHeight: Int
        get() = resources.displayMetrics.heightPixels

    val statusBarHeight: Int
        get() = systemDimension("status_bar_height")

    val window = Window()

    inner class Window {
        val navigationBarHeight: Int
            get() = systemDimension("navigation_bar_height")
    }

    private fun systemDimension(name: String): Int {
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id != 0) resources.getDimensionPixelSize(id) else 0
    }
}
