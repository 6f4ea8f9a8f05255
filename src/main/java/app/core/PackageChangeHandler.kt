package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps the launcher model's apps in step with the packages LauncherApps reports changed (added, changed, removed,
 * suspended): for each package and user, the activities it lists now are stored and the stored ones it no longer
 * lists are removed.
 */
class PackageChangeHandler(
    private val scope: CoroutineScope,
    private val store: Lazy<DataStore2>,
    private val apps: LauncherAppsService,
    private val users: IconSizeSource,
    private val rows: OpenCallback,
) : LauncherAppsService.ChangeCallback {
    override fun onChanged(list: Collection<PackageUserId>, changeType: LauncherAppsService.ChangeType) {
        val packages = list.toList()
        scope.launch(AppDispatchers.ioDispatcher) {
            val model = store.value
            model.execute { session ->
                val factory = rows.recordFactory()
                for (changed in packages) {
                    val owner = ShortcutId(changed.packageName, users.getUserHandle(changed.serial) ?: continue)
                    val listed = apps.getActivityList(owner)
                    val stored = model.queryEntries(owner, true)
                    for (info in listed) {
                        if (stored.none { it.activity == info.componentName }) session.saveApp(factory.fromActivity(info, 0, true))
                    }
                    for (item in stored) {
                        if (listed.none { it.componentName == item.activity }) session.remove(item.key)
                    }
                }
            }
        }
    }
}
