/*
 * Connects the platform LauncherApps service to the launcher. At construction it registers itself
 * for package and shortcut callbacks, turns each event into PackageUserId entries tagged with a
 * change type, and sends them to the change callback; shortcut changes instead go in batches to
 * the query callback. Queries for shortcuts, activities and shortcut-config activities go to
 * LauncherApps, mostly across every profile from userProvider, and platform errors become null,
 * false or empty results. refresh computes a diff on the IO dispatcher and reports it by change
 * type. addChangeCallback must be called before any package event or refresh reaches
 * updateListener, because reading an unset lateinit property throws.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.DeadSystemException
import android.os.Process
import android.os.UserHandle
import android.widget.Toast
import androidx.collection.ArraySet
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Arrays

class ShortcutCallback internal constructor(
        private val userProvider: UserSource,
        private val context: Context,
        private val scope: CoroutineScope,
        private val iconProvider: ShortcutIconProvider,
        private val settings: ShortcutSettings,
        private val dataHolder: ShortcutSource
) : LauncherApps.Callback(), LauncherAppsService {
    /**
     * With the shortcut-host flag off this is always true. With it on, the result is the
     * platform's host-permission check, and a SecurityException or IllegalStateException from that
     * call is logged and read as false.
     */
    override fun isEnabled(): Boolean =
            if (FeatureFlags.useShortcutHost) try {
                launcherApps.hasShortcutHostPermission()
            } catch (e: SecurityException) {
                ShortcutLogger.log(e, "Failed to make shortcut manager call")
                false
            } catch (e: IllegalStateException) {
                ShortcutLogger.log(e, "Failed to make shortcut manager call")
                false
            } else {
                true
            }

    /**
     * Holds a single receiver; each addQueryCallback call replaces the previous one, and batches
     * are dropped while it is null.
     */
    private var listener: LauncherAppsService.QueryCallback? = null
    /**
     * Covers pinned, manifest and dynamic shortcuts, and is the base for every query except the
     * pinned-only ones.
     */
    private val queryFlags = LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED or
            LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST or
            LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
    private lateinit var updateListener: LauncherAppsService.ChangeCallback
    /**
     * Null when no batch is waiting; otherwise it holds the packages whose shortcuts changed since
     * the current one-second window opened.
     */
    private var pendingChanges: ArraySet<PackageUserId>? = null
    private val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

    /**
     * Property initializers and init blocks run in textual order, so this block has to stay below
     * launcherApps or it would see an unset property.
     */
    init {
        launcherApps.registerCallback(this);
    }

    override fun addQueryCallback(queryCallback: LauncherAppsService.QueryCallback) {
        listener = queryCallback
    }

    override fun onPackageRemoved(packageName: String, user: UserHandle) {
        ErrorReporter.log("onPackageRemoved: $packageName")
        // The profile is identified by the serial userProvider gives for the handle, so the same
        // package in two profiles yields two distinct ids.
        val id = PackageUserId(packageName, userProvider.getSerial(user))
        dispatchChange(id, LauncherAppsService.ChangeType.REMOVE_HIDE)
    }

    override fun onPackageAdded(packageName: String, user: UserHandle) {
        ErrorReporter.log("onPackageAdded: " + packageName + " user: " + user + " isDefaultUser: " + (user == Process.myUserHandle()))
        val id = PackageUserId(packageName, userProvider.getSerial(user))
        dispatchChange(id, LauncherAppsService.ChangeType.ADD)
    }

    override fun onPackageChanged(packageName: String, user: UserHandle) {
        ErrorReporter.log("onPackageChanged: $packageName")
        val id = PackageUserId(packageName, userProvider.getSerial(user))
        dispatchChange(id, LauncherAppsService.ChangeType.ADD)
    }

    override fun onPackagesAvailable(packageNames: Array<String>, user: UserHandle, replacing: Boolean) {
        ErrorReporter.log("onPackagesAvailable: " + Arrays.toString(packageNames))
        notifyChanges(packageNames, user, LauncherAppsService.ChangeType.ADD)
    }

    /**
     * Packages becoming unavailable produce no change event.
     */
    override fun onPackagesUnavailable(packageNames: Array<String>, user: UserHandle, replacing: Boolean) {
        ErrorReporter.log("onPackagesUnavailable: " + Arrays.toString(packageNames))
        // Do nothing
    }

    override fun onShortcutsChanged(packageName: String, shortcuts: List<ShortcutInfo>, user: UserHandle) {
        super.onShortcutsChanged(packageName, shortcuts, user)
        if (FeatureFlags.useShortcutHost) {
            val list = pendingChanges ?: ArraySet()
            pendingChanges = list
            // add is true only for a new entry, and size 1 means it is the first of the window, so
            // one coroutine is launched per batch. Example: A then B within the second, where A
            // starts the timer, B joins the set, and after 1000 ms both are reported together. A
            // repeated A adds nothing and launches nothing.
            if (list.add(PackageUserId(packageName, userProvider.getSerial(user))) && list.size == 1) {
                scope.launch {
                    // collect further changes for a second, then report them together
                    delay(1000)
                    pendingChanges?.let {
                        listener?.onQueryResult(it)
                    }
                    // Cleared after reporting so the next change opens a new window.
                    pendingChanges = null
                }
            }
        }
    }

    /**
     * Suspension is reported as ADD, the same as unsuspension, so listeners reload the packages
     * rather than removing them.
     */
    override fun onPackagesSuspended(packageNames: Array<String>, user: UserHandle) {
        super.onPackagesSuspended(packageNames, user)
        ErrorReporter.log("onPackagesSuspended: " + Arrays.toString(packageNames))
        notifyChanges(packageNames, user, LauncherAppsService.ChangeType.ADD)
    }

    override fun onPackagesUnsuspended(packageNames: Array<String>, user: UserHandle) {
        super.onPackagesUnsuspended(packageNames, user)
        ErrorReporter.log("onPackagesUnsuspended " + Arrays.toString(packageNames))
        notifyChanges(packageNames, user, LauncherAppsService.ChangeType.ADD)
    }

    /**
     * All names share the serial of one user, and duplicate names collapse into one entry of the
     * set before a single onChanged call.
     */
    fun notifyChanges(packageNames: Array<String>, user: UserHandle,
                      changeType: LauncherAppsService.ChangeType) {
        val serial = userProvider.getSerial(user)
        val packageUsers = ArraySet<PackageUserId>(packageNames.size)
        for (p in packageNames) {
            packageUsers.add(PackageUserId(p, serial))
        }
        updateListener.onChanged(packageUsers, changeType)
    }

    private fun dispatchChange(pu: PackageUserId,
                               changeType: LauncherAppsService.ChangeType) =
            updateListener.onChanged(listOf(pu), changeType)

    override fun addChangeCallback(changeCallback: LauncherAppsService.ChangeCallback) {
        updateListener = changeCallback
    }

    override fun getShortcut(packageName: String, user: UserHandle?,
                             id: String): LauncherShortcut? {
        // A null user returns null without querying.
        val sm = user ?: return null
        // Queries by package and a one-element id list and takes the first match, or null when the
        // shortcut is gone or the query fails.
        return queryShortcuts(this, queryFlags, packageName, sm, null, listOf(id)).firstOrNull()
    }

    override fun getShortcuts(): List<LauncherShortcut> {
        val users = userProvider.profiles
        // With one profile the query runs once; otherwise the results are concatenated in profile
        // order. FLAG_GET_KEY_FIELDS_ONLY asks the platform for only the key fields of each
        // shortcut.
        return if (users.count() == 1) queryShortcuts(this, (queryFlags or LauncherApps.ShortcutQuery.FLAG_GET_KEY_FIELDS_ONLY), null, users.single(), null, null) else users.flatMap { queryShortcuts(this, (queryFlags or LauncherApps.ShortcutQuery.FLAG_GET_KEY_FIELDS_ONLY), null, it, null, null) }
    }

    override fun getShortcutsForPackage(packageName: String, user: UserHandle): Collection<LauncherShortcut> = queryShortcuts(this, queryFlags, packageName, user, null, null)

    /**
     * Delegates to getAllUserShortcuts, which matches pinned shortcuts only.
     */
    override fun getPinnedShortcuts(): Collection<LauncherShortcut> = getAllUserShortcuts()

    private fun getActivityListFor(packageName: String?, user: UserHandle?): List<LauncherActivityInfo> {
        // A null user yields an empty list; a null packageName asks the platform for the
        // launchable activities of all packages.
        return if (user != null) launcherApps.getActivityList(packageName, user) else emptyList()
    }

    override fun getAllActivities(): Collection<LauncherActivityInfo> {
        val users = userProvider.profiles
        return if (users.count() == 1) getActivityListFor(null, users.single()) else users.flatMap { getActivityListFor(null, it) }
    }

    override fun getActivityList(key: PackageUser) = getActivityListFor(key.packageName, key.user)

    /**
     * A SecurityException yields null; other exceptions reach the caller.
     */
    override fun getStartIntentSender(activity: LauncherActivityInfo) =
            try {
                launcherApps.getShortcutConfigActivityIntent(activity)
            } catch (e: SecurityException) {
                null
            }

    override fun getShortcutsForUser(user: UserHandle) = queryShortcuts(this, queryFlags, null, user, null, null)

    override fun getAllUserShortcuts(): Collection<LauncherShortcut> {
        val users = userProvider.profiles
        return if (users.count() == 1) queryShortcuts(this, LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED, null, users.single(), null, null) else users.flatMap { queryShortcuts(this, LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED, null, it, null, null) }
    }

    override fun setPackageHidden(packageUser: PackageUser, shortcutId: String, hidden: Boolean) {
        val (packageName, userHandle) = packageUser
        // Without a user handle nothing can be pinned, so the call changes nothing.
        if (userHandle == null) {
            return
        }
        // pinShortcuts replaces this launcher's whole pinned set for the package, so the currently
        // pinned ids are read first and the shortcut id is added to or removed from that list.
        val shortcutIds = queryShortcuts(this, LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED,
                packageName, userHandle, null, null).map { it.getId() }.toMutableList()
        // hidden true pins the id by adding it to the current pinned list; false unpins it by
        // removing it, and if the id was not pinned the unchanged list is pinned again.
        if (hidden) {
            shortcutIds += shortcutId
        } else {
            shortcutIds.remove(shortcutId)
        }
        // Failures from the pin call are reported and swallowed, so the caller cannot tell whether
        // the pinned set changed.
        try {
            launcherApps.pinShortcuts(packageName, shortcutIds, userHandle)
        } catch (e: SecurityException) {
            ErrorReporter.report(e)
        } catch (e: IllegalStateException) {
            ErrorReporter.report(e)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Any exception while loading the drawable is reported and turned into a null icon.
     */
    override fun getShortcutIcon(info: ShortcutInfo, density: Int) =
            try {
                launcherApps.getShortcutIconDrawable(info, density)
            } catch (e: Exception) {
                ErrorReporter.report(e)
                null
            }

    override fun startActivityWithBounds(activityKey: ActivityKey, bounds: Rect?, startActivityOptions: Bundle?) {
        launcherApps.startMainActivity(activityKey.component, activityKey.userHandle, bounds, startActivityOptions)
    }

    /**
     * Lists the activities of the component's package for that user and returns the one whose
     * component name matches exactly, or null when none does or the user is null.
     */
    override fun resolveActivity(activityKey: ActivityKey): LauncherActivityInfo? {
        val component = activityKey.component
        return getActivityListFor(component.packageName, activityKey.userHandle).firstOrNull { it.componentName == component }
    }

    /**
     * Returns true once startShortcut returns. Each of the three caught failures shows the launch
     * error and returns false; other exceptions propagate.
     */
    override fun launchShortcut(packageName: String, id: String, bounds: Rect?,
                                startActivityOptions: Bundle?, user: UserHandle): Boolean =
            try {
                launcherApps.startShortcut(packageName, id, bounds, startActivityOptions, user)
                true
            } catch (e: SecurityException) {
                ShortcutLogger.showLaunchError(context)
                false
            } catch (e: IllegalStateException) {
                ShortcutLogger.showLaunchError(context)
                false
            } catch (e: ActivityNotFoundException) {
                ShortcutLogger.showLaunchError(context)
                false
            }

    override fun getShortcutEntries(packageUser: PackageUser, iconCache: IconLoader): Collection<ShortcutEntry> {
        val packageManager = context.packageManager
        // In the profile-aware path, indices come from mapIndexedNotNull per profile, so they
        // restart at 0 for each profile, and a skipped entry still uses up its index. Example:
        // three entries with the second skipped give indices 0 and 2.
        return if (FeatureFlags.profileAware) {
            val myUser = userProvider.myUserHandle
            userProvider.profiles.flatMap { profile ->
                val isMe = myUser == profile

                launcherApps.getShortcutConfigActivityList(null, profile).mapIndexedNotNull { index, info ->
                    // on other profiles only apps targeting O or later are listed
                    if (isMe || info.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.O)
                        ShortcutEntry.FromShortcut(info, index, iconCache, settings.density)
                    else null
                }
            }
        } else {
            // Without profile awareness, the activities handling ACTION_CREATE_SHORTCUT come from
            // PackageManager for the calling user and are indexed in query order.
            val actualIntent = Intent(Intent.ACTION_CREATE_SHORTCUT)
            packageManager.queryIntentActivities(actualIntent, 0).withIndex().map {
                val (index, info) = it
                val activityInfo = info.activityInfo
                ShortcutEntry.FromActivity(activityInfo, packageManager, index, iconCache, iconProvider.cache)
            }
        }
    }

    companion object {

        /**
         * Package, activity and shortcut ids go into the query only when packageName is non-null,
         * so a null package ignores shortcutIds and matches across all packages.
         * DeadSystemException and any RuntimeException give an empty list, and each ShortcutInfo
         * is wrapped in a ShortcutItemImpl.
         */
        private fun queryShortcuts(callback: ShortcutCallback, flags: Int, packageName: String?, user: UserHandle, activity: ComponentName? = null, shortcutIds: List<String>? = null): List<LauncherShortcut> {
            val query = LauncherApps.ShortcutQuery()
            query.setQueryFlags(flags)
            packageName?.let {
                query.setPackage(it)
                query.setActivity(null)
                query.setShortcutIds(shortcutIds)
            }

            val shortcuts = try {
                callback.launcherApps.getShortcuts(query, user)
            } catch (e: DeadSystemException) {
                null
            } catch (e: RuntimeException) {
                null
            }

            return shortcuts?.map { ShortcutItemImpl(callback.userProvider, callback, it) }
                    ?: emptyList()
        }

        /**
         * Records with the same package and serial collapse into one entry, so two changed
         * shortcuts from one app in one profile give a single PackageUserId.
         */
        fun toPackageUserList(callback: ShortcutCallback, collection: Collection<ShortcutLoader.Change>): ArraySet<PackageUserId> {
            val packageUsers = ArraySet<PackageUserId>()
            for (record in collection) {
                packageUsers.add(PackageUserId(record.shortcut.getPackageName(), record.serial))
            }
            return packageUsers
        }
    }

    /**
     * The loader compares the current dataHolder collections with LauncherApps off the caller's
     * thread. The results are then delivered on the scope's dispatcher in the order delete,
     * disable, add, hide, and empty groups are skipped. One package can appear in several groups
     * in the same refresh.
     */
    override fun refresh() {
        scope.launch {
            val loader = ShortcutLoader(this@ShortcutCallback, dataHolder.packages,
                    dataHolder.users, dataHolder.activities, dataHolder.shortcuts)
            val changes = withContext(Dispatchers.IO) {
                loader.loadChanges()
            }

            if (changes.deleted.isNotEmpty()) {
                val packages = toPackageUserList(this@ShortcutCallback, changes.deleted)
                updateListener.onChanged(packages, LauncherAppsService.ChangeType.REMOVE_DELETE)
            }
            if (changes.disabled.isNotEmpty()) {
                val packages = toPackageUserList(this@ShortcutCallback, changes.disabled)
                updateListener.onChanged(packages, LauncherAppsService.ChangeType.REMOVE_DISABLE)
            }
            if (changes.added.isNotEmpty()) {
                val packages = toPackageUserList(this@ShortcutCallback, changes.added)
                updateListener.onChanged(packages, LauncherAppsService.ChangeType.ADD)
            }
            if (changes.hidden.isNotEmpty()) {
                val packages = toPackageUserList(this@ShortcutCallback, changes.hidden)
                updateListener.onChanged(packages, LauncherAppsService.ChangeType.REMOVE_HIDE)
            }
        }
    }

    /**
     * Opens the app's details screen, not its main activity. A missing activity shows the
     * not-available message through Toaster, and any other exception shows a short generic error
     * toast.
     */
    override fun startActivity(activityKey: ActivityKey, bounds: Rect?, startActivityOptions: Bundle?) {
        try {
            launcherApps.startAppDetailsActivity(activityKey.component, activityKey.userHandle, bounds, startActivityOptions)
        } catch (e: ActivityNotFoundException) {
            Toaster.show(context, R.string.error_app_not_available, context, 0)
        } catch (e: Exception) {
            Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
        }
    }
}
