/*
 * Keeps a list of tracked packages in step with whether each app is actually installed, and
 * answers app-info lookups. Construction registers the watcher with the item store and the profile
 * hub. Managed-profile add and remove broadcasts make the launcher apps service refresh.
 * Item-change callbacks for items whose key type is 0 start background availability checks for
 * matching tracked packages, which set or clear their tracked flag later. The trackedPackages list
 * is shared between the tracking API and those callbacks.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManagedAppWatcher(
    val scope: CoroutineScope,
    val context: Context,
    val userProvider: ContextualProfileDao,
    val store: ItemStore,
    val listener: LauncherAppsService,
    val profileSource: ProfileSource,
    profileHub: ProfileHub
) : EntryListener, ProfileHub.ProfileListener {

    /**
     * Holds a package name and a flag that the watcher sets once the package is found installed
     * and clears when a removal check finds it missing; open so subclasses can react in the mark
     * methods.
     */
    open class TrackedPackage(val packageName: String) {
        var tracked: Boolean = false

        open fun markTracked() {
            tracked = true
        }

        open fun markUntracked() {
            tracked = false
        }
    }

    val trackedPackages: MutableList<TrackedPackage> = ArrayList()

    /**
     * The PackageManager lookup runs on Dispatchers.IO, and NameNotFoundException is turned into
     * false rather than propagated.
     */
    private suspend fun checkAppAvailable(packageName: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                context.packageManager.getApplicationInfo(packageName, 0)
                true
            } catch (_: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    /**
     * Registering here means every instance receives store and profile callbacks with no separate
     * start call; profileHub itself is not kept as a property.
     */
    init {
        store.registerListener(this)
        profileHub.listeners.add(this)
    }

    // ------------------------------------------------------------------ //
    //  ProfileListener
    // ------------------------------------------------------------------ //

    override fun onReceive(mappings: Intent, action: String) {
        // Only these two actions cause a refresh; every other broadcast is ignored.
        if (action != "android.intent.action.MANAGED_PROFILE_REMOVED"
            && action != "android.intent.action.MANAGED_PROFILE_ADDED") return
        listener.refresh()
    }

    // ------------------------------------------------------------------ //
    //  EntryListener
    // ------------------------------------------------------------------ //

    override fun onItemsChanged(
        added: Set<out LauncherItem>,
        updated: Set<out LauncherItem>,
        removed: Set<out LauncherItem>
    ) {
        // Added and updated items are handled alike, and the set union keeps an item present in
        // both only once.
        val result = added + updated

        // Untracked packages that show up again are re-checked and marked tracked when available.
        for (entry in result.filter { it.key.type == 0 }) {
            for (tm in trackedPackages) {
                // Every list entry with a matching name is checked, so a package tracked twice
                // launches two checks.
                if (entry.user.packageName != tm.packageName) continue
                val trackedPackage = tm
                if (!trackedPackage.tracked) {
                    // The flag changes asynchronously after this method returns, and entries
                    // already tracked launch nothing.
                    scope.launch {
                        val available = checkAppAvailable(trackedPackage.packageName)
                        if (available) trackedPackage.markTracked()
                    }
                }
            }
        }

        // Tracked packages are re-checked and marked untracked when no longer available.
        for (removedItem in removed.filter { it.key.type == 0 }) {
            for (tm in trackedPackages) {
                if (removedItem.user.packageName != tm.packageName) continue
                val tracked = tm
                if (tracked.tracked) {
                    // The flag is cleared only if the app is really gone, so removing one item
                    // while the package stays installed leaves it tracked.
                    scope.launch {
                        val available = checkAppAvailable(tracked.packageName)
                        if (!available) tracked.markUntracked()
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ //
    //  Entry resolution
    // ------------------------------------------------------------------ //

    fun resolveAppInfo(filter: PackageUser): LauncherItem? {
        // A stored match is returned without any PackageManager call.
        val stored = store.findFirst(filter, true)
        if (stored != null) return stored

        val pm = context.packageManager
        val appInfo = try {
            pm.getApplicationInfo(filter.packageName, PackageManager.GET_META_DATA)
        } catch (_: PackageManager.NameNotFoundException) {
            return null
        }

        val entry = AppInfoItem(appInfo, pm, filter.user, profileSource.source)
        val entries = store.queryEntries(filter, true)

        // If a stored entry for the filter has the same label as the freshly built item, that
        // entry is returned; with no label match, the new AppInfoItem is returned.
        val match = entries.firstOrNull { it.label == entry.label }
        return match ?: entry
    }

    // ------------------------------------------------------------------ //
    //  Tracking API
    // ------------------------------------------------------------------ //

    fun trackPackage(trackedPackage: TrackedPackage) {
        // The entry starts untracked and is marked tracked only after the background check finds
        // the package installed.
        trackedPackages.add(trackedPackage)
        scope.launch {
            val available = checkAppAvailable(trackedPackage.packageName)
            if (available) trackedPackage.markTracked()
        }
    }

    companion object
}
