/*
 * Every property re-reads the store or the profiles on each access, so a caller always gets
 * current values. The ItemStore is made only when it is first read, through the Lazy.
 */
package app.core

import android.content.ComponentName
import android.os.UserHandle

/**
 * What the launcher model holds, as [ShortcutCallback.refresh] compares it with the system: the packages and activities
 * of its apps, the profiles, and its stored app shortcuts (type 0).
 */
class ShortcutSource(private val profiles: UserSource, private val store: Lazy<ItemStore>) {
    private val apps: List<AppItem> get() = store.value.getAllEntries().filterNotNull()

    /**
     * Pairs each app's package with its user's serial number, the same key ShortcutLoader checks.
     */
    val packages: Set<PackageUserId> get() = apps.mapTo(HashSet()) { PackageUserId(it.user.packageName, profiles.getSerial(it.user.user)) }
    val users: List<UserHandle> get() = profiles.profiles
    val activities: Set<ComponentName> get() = apps.mapTo(HashSet()) { it.activity }
    val shortcuts: List<ShortcutItem> get() = store.value.listTasks().filter { it.type == 0 }
}
