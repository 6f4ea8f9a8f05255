/*
 * Reads screen and system-bar sizes from the context's resources on every access, so the values
 * follow rotation and other configuration changes. children lists the screens told of these
 * measures, and Listener is the interface those screens implement.
 */
package app.core

import android.content.Context
import android.content.res.Resources

/**
 * The screen measures that dialogs size themselves by, in pixels.
 */
class DialogParams(context: Context) {
    private val resources: Resources = context.resources

    /** The screens that follow these measures: a screen joins while it has a scope (AbstractScreen.attachScope). */
    @JvmField
    val children: MutableList<Listener> = ArrayList()

    /** Height in pixels that the list keeps free above its first row. */
    @JvmField
    var spacing = 0

    /** Pixels per density-independent pixel. */
    val scale: Float
        get() = resources.displayMetrics.density

    /**
     * In pixels, for the current orientation.
     */
    val screenHeight: Int
        get() = resources.displayMetrics.heightPixels

    val statusBarHeight: Int
        get() = systemDimension("status_bar_height")

    /**
     * Nested, so the navigation bar height is read as params.window.navigationBarHeight.
     */
    val window = Window()

    inner class Window {
        val navigationBarHeight: Int
            get() = systemDimension("navigation_bar_height")
    }

    /** What a screen is told about the list it is shown in. */
    interface Listener {
        fun onDimensionsAttached(view: DialogParams)

        fun onScrollAttached(view: DialogParams)

        fun onScreenShown()

        fun onScreenHidden()

        fun onItemsChanged(
            changeSet: ItemChangeSet, itemsBefore: List<LauncherItem>, currentItems: List<LauncherItem>,
            addedItems: Collection<LauncherItem>, removedItems: Collection<LauncherItem>, isInitial: Boolean,
        )
    }

    private fun systemDimension(name: String): Int {
        val id = resources.getIdentifier(name, "dimen", "android")
        // getIdentifier returns 0 for an unknown name, so a missing system dimension counts as 0
        // pixels instead of throwing.
        return if (id != 0) resources.getDimensionPixelSize(id) else 0
    }
}
