/*
 * onChanged copies the changed packages and does all its work in an IO coroutine, so it returns
 * before anything is stored. Inside one model execute block it reconciles each package for its
 * user, comparing the activities the system lists now with the entries already stored. Only after
 * that block closes does it check whether any package involves shortcuts, and then it hands the
 * whole list to onQueryResult. That method builds a ProfileStateLoader whose callback, when it
 * reports replaced rows, copies the type-0 shortcut rows from the database into the model in a
 * second execute block.
 */
package app.core

import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps the launcher model's apps in step with the packages LauncherApps reports changed (added, changed, removed,
 * suspended): for each package and user, the activities it lists now are stored (those it stores already, again when
 * their label changed) and the stored ones it no longer lists are removed. When the apps' shortcuts change, or a
 * changed package has shortcuts, the stored app shortcuts are replaced with those the apps publish now
 * ([ProfileStateLoader]) and the model holds the new rows.
 */
class PackageChangeHandler(
    private val scope: CoroutineScope,
    private val store: Lazy<ItemStore>,
    private val apps: LauncherAppsService,
    private val users: UserSource,
    private val rows: OpenCallback,
    private val database: Database,
) : LauncherAppsService.ChangeCallback, LauncherAppsService.QueryCallback {
    override fun onChanged(list: Collection<PackageUserId>, changeType: LauncherAppsService.ChangeType) {
        // Copied up front, so the coroutine works on a snapshot even if the caller's collection
        // changes afterwards.
        val packages = list.toList()
        // Runs on the IO dispatcher; onChanged itself returns as soon as this is launched.
        scope.launch(Dispatchers.IO) {
            val model = store.value
            // Every add, update and removal for every package in this call goes through this one
            // execute block.
            model.execute { session ->
                val factory = rows.recordFactory()
                for (changed in packages) {
                    // A serial with no live user skips that package entirely: nothing is added or
                    // removed for it.
                    val owner = PackageUser(changed.packageName, users.getUserHandle(changed.serial) ?: continue)
                    val listed = apps.getActivityList(owner)
                    val stored = model.queryEntries(owner, true)
                    for (info in listed) {
                        // Matched on component name; if several stored entries share one, only the
                        // first is compared.
                        val item = stored.firstOrNull { it.activity == info.componentName }
                        if (item == null) {
                            // An activity with no stored entry is saved as a new row built with id
                            // 0.
                            session.saveApp(factory.fromActivity(info, 0, true))
                            continue
                        }
                        // For a known activity the fresh row only supplies the label; nothing is
                        // written unless that label differs from the stored one.
                        val row = factory.fromActivity(info, item.key.id, false)
                        // The stored row keeps what the launcher set on it (its icon, custom icon, flags, usage, dates).
                        if (row.label != item.label) session.saveApp((database.appDao().findApp(item.key.id) ?: row)
                            .apply { label = row.label; normalizedLabel = row.normalizedLabel })
                    }
                    // Removal pass: for example, a package that now lists no activities loses
                    // every stored entry it had for this user.
                    for (item in stored) {
                        if (listed.none { it.componentName == item.activity }) session.remove(item.key)
                    }
                }
            }
            // Checked after the execute block; a single package with shortcuts in the model or
            // published by its app sends the whole list on.
            if (packages.any { hasShortcuts(model, it) }) onQueryResult(packages)
        }
    }

    /**
     * Constructing the ProfileStateLoader is all this method does; the lambda runs whenever the
     * loader reports, and only a true value leads to any writes.
     */
    override fun onQueryResult(result: Collection<PackageUserId>) {
        val model = store.value
        ProfileStateLoader({ replaced ->
            if (replaced) scope.launch {
                model.execute { session ->
                    database.shortcutDao().getAll().filter { it.type == 0 }.forEach { session.saveShortcut(it as ShortcutRecord) }
                }
            }
        }, scope, ProfileProvider(users), database, model, users, apps)
    }

    /**
     * True when the model holds a type-0 task for this package and user, or the app publishes
     * shortcuts now; an unknown serial gives false.
     */
    private fun hasShortcuts(model: ItemStore, changed: PackageUserId): Boolean {
        val user = users.getUserHandle(changed.serial) ?: return false
        // The model is checked first, and because of the short-circuit the system is queried only
        // when nothing in the model matches.
        return model.listTasks().any { it.type == 0 && it.user.packageName == changed.packageName && it.user.user == user } ||
            apps.getShortcutsForPackage(changed.packageName, user).isNotEmpty()
    }
}
