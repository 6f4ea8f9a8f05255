/*
 * Tracks whether the launcher looks dark and tells listeners when that flips or when the wallpaper
 * changes. The last seen dark state is kept, so configuration changes that leave it the same stay
 * silent.
 */
package app.core

import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import dralalio.launcher.R
import java.util.concurrent.CopyOnWriteArrayList

/** The launcher's appearance settings that icons depend on. */
class IconSettings {
    /**
     * Copy-on-write, so a listener can be added while an event is being delivered; each delivery
     * runs over a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<ChangeListener>()
    private var darkTheme: Boolean

    /**
     * Whether the launcher's night mode forces dark (true) or light (false) resources over the
     * system's; null while it follows the system.
     */
    fun getDarkModeOverride(): Boolean? = when (AppCompatDelegate.getDefaultNightMode()) {
        // Every other mode, following the system among them, falls through to null.
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> null
    }

    /** The launcher's theme. */
    fun getThemeResId(): Int = R.style.Theme_Launcher

    /** Whether the launcher looks dark now: its night mode, or else the system's. */
    fun isDarkTheme(): Boolean = getDarkModeOverride()
        ?: (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)

    /**
     * There is no removal, and adding the same listener twice makes it hear every event twice.
     */
    fun addChangeCallback(listener: ChangeListener) {
        listeners += listener
    }

    /** The app's configuration changed: the listeners hear of it when the launcher turned dark or light. */
    fun onConfigurationChanged() {
        val dark = isDarkTheme()
        // Example: the system turns to night while the launcher forces light. isDarkTheme stays
        // false, so no one is told.
        if (dark == darkTheme) return
        darkTheme = dark
        listeners.forEach { it.onDarkModeChanged() }
    }

    /** The wallpaper (and so its colours) changed. */
    fun onWallpaperChanged() {
        // Sent every time, with no comparison against an earlier wallpaper.
        listeners.forEach { it.onWallpaperChanged() }
    }

    init {
        // Seeded at creation, so the first onConfigurationChanged compares against the state at
        // that moment.
        darkTheme = isDarkTheme()
    }

    /** Told the changes of the appearance that icons follow. */
    interface ChangeListener {
        fun onDarkModeChanged()

        fun onWallpaperChanged()

        /** The items of the list changed (what a list's screen is told); icons may need loading. */
        fun onIconsChanged(
            changeSet: ItemChangeSet,
            currentItems: List<LauncherItem>,
            previousItems: List<LauncherItem>,
            addedItems: Collection<LauncherItem>,
            removedItems: Collection<LauncherItem>,
            immediate: Boolean
        )
    }
}
