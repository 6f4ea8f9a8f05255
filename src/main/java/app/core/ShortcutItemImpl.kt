/*
 * Wraps a ShortcutInfo from LauncherApps as a ShortcutEntry. Every getter reads the wrapped info
 * when it is called, and nothing is copied ahead of time.
 */
package app.core

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable
import android.os.UserHandle

/** A shortcut an app publishes, as LauncherApps hands it out; its icon comes through [apps]. */
class ShortcutItemImpl(private val users: UserSource, private val apps: LauncherAppsService, val info: ShortcutInfo) :
    LauncherShortcut {
    /** The serial number of the user the shortcut belongs to. */
    val serial: Long get() = users.getSerial(info.userHandle)

    /**
     * ShortcutLoader pairs this id with the package and the user serial to match stored rows.
     */
    override fun getId(): String = info.id
    override fun getUser(): UserHandle = info.userHandle
    /**
     * A null short label becomes an empty string, so label is never null.
     */
    override val label: String get() = info.shortLabel?.toString() ?: ""
    override val isDynamic get() = info.isDynamic
    /**
     * Null intents become an empty array, so callers can loop over them without a null check.
     */
    override val intents: Array<Intent> get() = info.intents ?: emptyArray()
    override val rank get() = info.rank
    override val shortLabel: CharSequence get() = info.shortLabel ?: ""
    override val lastModified get() = info.lastChangedTimestamp
    override fun getPackageName(): String = info.`package`
    /** Not known for a published shortcut. */
    override val installTime get() = 0L
    override val isDeclaredInManifest get() = info.isDeclaredInManifest
    override val isPinned get() = info.isPinned
    override val isImmutable get() = info.isImmutable
    override val isEnabled get() = info.isEnabled
    override val activity: ComponentName? get() = info.activity
    override val longLabel: CharSequence? get() = info.longLabel
    override val disabledMessage: CharSequence? get() = info.disabledMessage
    override val categories: Set<String>? get() = info.categories

    /**
     * Loaded through the service on every call; nothing here keeps the drawable.
     */
    override fun getIcon(density: Int): Drawable? = apps.getShortcutIcon(info, density)
}
