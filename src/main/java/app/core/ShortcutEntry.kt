/*
 * Puts every row of the shortcut list behind one interface, so a list can hold published, stored
 * and add-shortcut entries alike and read labels, flags and icons the same way. ActivityEntry
 * fixes the values that all shortcut-making activities share and leaves only the icon to its
 * subclasses. FromShortcut asks its LauncherActivityInfo at the density given. FromActivity loads
 * through the PackageManager and fills a map handed in from outside, so entries that share one map
 * load each activity's icon only once.
 */
package app.core

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/**
 * A shortcut as the launcher lists it: one an app publishes ([LauncherShortcut]), a stored one ([StoredShortcut]), or
 * an entry of the add-shortcut list, the activity of an app that makes a shortcut ([FromShortcut], [FromActivity]).
 */
interface ShortcutEntry {
    val label: String
    val isDynamic: Boolean
    val intents: Array<Intent>
    val rank: Int
    val shortLabel: CharSequence
    val lastModified: Long
    fun getPackageName(): String
    val installTime: Long
    val isDeclaredInManifest: Boolean
    val isPinned: Boolean
    val isImmutable: Boolean
    val isEnabled: Boolean
    val activity: ComponentName?
    val longLabel: CharSequence?
    val disabledMessage: CharSequence?
    val categories: Set<String>?

    fun getIcon(density: Int): Drawable?

    /** The flags for a log line. */
    fun describeFlags(): String = if (isPinned) "pinned" else "-"

    /** An activity that makes a shortcut: started with its [intents], it hands back the shortcut to add. */
    abstract class ActivityEntry(final override val label: String, final override val activity: ComponentName,
                                 final override val rank: Int, final override val installTime: Long) : ShortcutEntry {
        override val isDynamic get() = false
        /**
         * Builds a new explicit ACTION_CREATE_SHORTCUT intent, aimed at this activity, on every
         * read, so no two callers get the same Intent object.
         */
        override val intents get() = arrayOf(Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(activity))
        override val shortLabel: CharSequence get() = label
        /**
         * Falls back to the install time, which FromActivity always passes as 0.
         */
        override val lastModified get() = installTime
        override fun getPackageName(): String = activity.packageName
        override val isDeclaredInManifest get() = true
        override val isPinned get() = false
        override val isImmutable get() = true
        override val isEnabled get() = true
        override val longLabel: CharSequence get() = label
        override val disabledMessage: CharSequence? get() = null
        override val categories: Set<String>? get() = null
    }

    /** A shortcut-config activity that LauncherApps lists for a profile. */
    class FromShortcut(val info: LauncherActivityInfo, index: Int, val iconCache: IconLoader, val density: Int) :
        ActivityEntry(info.label.toString(), info.componentName, index, info.firstInstallTime) {
        override fun getIcon(density: Int): Drawable? = info.getIcon(density)
    }

    /** An activity that answers ACTION_CREATE_SHORTCUT; its icon, once loaded, is kept in [cache]. */
    class FromActivity(val info: ActivityInfo, private val packageManager: PackageManager, index: Int,
                       val iconCache: IconLoader, private val cache: MutableMap<ComponentName, Drawable>) :
        ActivityEntry(info.loadLabel(packageManager).toString(), ComponentName(info.packageName, info.name), index, 0) {
        /**
         * A hit in the shared map skips loading. A null from loadIcon is not stored, so the next
         * call tries to load again.
         */
        override fun getIcon(density: Int): Drawable? =
            cache[activity] ?: info.loadIcon(packageManager)?.also { cache[activity] = it }
    }
}
