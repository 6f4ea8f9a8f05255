package app.core

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.LauncherApps
import android.os.Handler
import android.os.Looper
import android.os.UserHandle
import dralalio.launcher.app.AppEntity

/**
 * The launcher's [DataSource] until the launcher model comes in (its listener over the model, step 6): the launcher
 * activities of this user and its profiles from [LauncherApps], the launcher's own left out, as app items in the
 * order the lists show them. A package added, removed or changed reloads every registered screen.
 */
class InstalledApps(
    context: Context,
    private val users: IconSizeSource,
    private val payload: LauncherItem.Payload,
    private val preferences: SharedPreferences,
) : DataSource {
    private val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    private val screens = ArrayList<AbstractScreen>()
    /** Ids given to the apps, so that an app keeps its key (and its row) from one load to the next. */
    private val ids = HashMap<Pair<ComponentName, UserHandle>, Int>()

    init {
        launcherApps.registerCallback(object : LauncherApps.Callback() {
            override fun onPackageAdded(packageName: String, user: UserHandle) = reloadScreens()
            override fun onPackageRemoved(packageName: String, user: UserHandle) = reloadScreens()
            override fun onPackageChanged(packageName: String, user: UserHandle) = reloadScreens()
            override fun onPackagesAvailable(packageNames: Array<String>, user: UserHandle, replacing: Boolean) = reloadScreens()
            override fun onPackagesUnavailable(packageNames: Array<String>, user: UserHandle, replacing: Boolean) = reloadScreens()
        }, Handler(Looper.getMainLooper()))
    }

    override fun loadItem(item: LauncherItem, refresh: Boolean): ItemChangeSet? = null

    override fun register(screen: AbstractScreen) {
        screens.add(screen)
    }

    override fun unregister(screen: AbstractScreen) {
        screens.remove(screen)
    }

    override fun onScreenShown() = DataSource.Feed { apps() }

    private fun apps(): List<LauncherItem> = users.profiles.flatMap { user ->
        launcherApps.getActivityList(null, user)
            .filter { it.componentName != LauncherComponents.HOME_ACTIVITY }
            .map { AppItem(record(it.componentName, user, it.label.toString()), payload) }
    }.sortedWith(LauncherItem.comparator(preferences))

    private fun record(activity: ComponentName, user: UserHandle, label: String) = AppEntity().also {
        it.id = ids.getOrPut(activity to user) { ids.size + 1 }
        it.packageName = activity.packageName
        it.className = activity.className
        it.user = users.getSerial(user)
        it.label = label
        it.normalizedLabel = label
    }

    private fun reloadScreens() {
        for (screen in screens.toList()) screen.reload()
    }
}
