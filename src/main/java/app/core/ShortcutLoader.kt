/*
 * Works on lists handed in at construction, plus a fresh query of published shortcuts for each
 * user. Stored and published shortcuts are matched by a key of package, user serial and shortcut
 * id. The stored pass runs first because the added pass needs the full set of stored keys.
 */
package app.core

import android.content.ComponentName
import android.os.UserHandle

/**
 * Compares the stored app shortcuts with those the apps publish now: a stored shortcut whose app is gone is deleted, one
 * no longer pinned is hidden, one the app disabled (or whose activity is gone) is disabled, and a pinned one not
 * stored is added.
 */
class ShortcutLoader(
    private val apps: LauncherAppsService,
    private val packages: Set<PackageUserId>,
    private val users: List<UserHandle>,
    private val activities: Set<ComponentName>,
    private val shortcuts: List<ShortcutItem>,
) {
    /** A shortcut of the user with this serial number. */
    class Change(val shortcut: ShortcutEntry, val serial: Long)

    class Changes {
        val deleted = ArrayList<Change>()
        val disabled = ArrayList<Change>()
        val added = ArrayList<Change>()
        val hidden = ArrayList<Change>()
    }

    fun loadChanges(): Changes {
        val changes = Changes()
        // Only ShortcutItemImpl results are kept, since the key needs their serial. When two
        // results share a key, the last one listed wins.
        val published = users.flatMap { apps.getShortcutsForUser(it) }.filterIsInstance<ShortcutItemImpl>()
            .associateBy { Triple(it.getPackageName(), it.serial, it.getId()) }
        val stored = HashSet<Triple<String, Long, String>>()
        for (item in shortcuts) {
            val serial = item.userManager.getSerial(item.user.user)
            val key = Triple(item.user.packageName, serial, item.shortcutId)
            stored += key
            val shortcut = published[key]
            // The first matching branch wins. A missing package means deleted even if the app
            // still publishes the shortcut pinned, and one both unpinned and disabled counts only
            // as hidden. A shortcut that matches no branch stays unchanged.
            when {
                PackageUserId(key.first, serial) !in packages ->
                    changes.deleted += Change(StoredShortcut(2, item.label, 0L, key.first, 0L, item.flags), serial)
                shortcut == null || !shortcut.isPinned ->
                    changes.hidden += Change(StoredShortcut(2, item.label, 0L, key.first, 0L, item.flags), serial)
                // A shortcut with no activity is never checked against activities.
                !shortcut.isEnabled || (shortcut.activity != null && shortcut.activity !in activities) ->
                    changes.disabled += Change(shortcut, serial)
            }
        }
        for ((key, shortcut) in published) {
            // The stored set holds every stored key, deleted and hidden ones too, so none of them
            // is added back here.
            if (shortcut.isPinned && key !in stored) changes.added += Change(shortcut, key.second)
        }
        return changes
    }
}
