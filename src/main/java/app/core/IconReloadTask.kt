/*
 * Renders every stored app's and shortcut's icon again and saves each back. run loads the icon
 * pack and takes the renderer and both icon appliers once. It then walks the model's entries and
 * the stored shortcuts inside one model transaction, so that all the saves go through the same
 * session. Items that can no longer be found or resolved are skipped and stay as stored.
 */
package app.core

import android.content.ComponentName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** What [IconReloadTask] reads and renders with, handed to IconPackManager. */
class IconReloadDependencies(
    val appRepository: AppDao,
    val shortcutRepository: ShortcutDao,
    val customIconDao: CustomIconDao,
    val launcherApps: LauncherAppsService,
    val iconPackLoader: IconShapeManager,
    val appIconApplierProvider: AppIconApplierProvider,
    val userManager: UserSource,
    val dispatcher: CoroutineDispatcher,
)

/**
 * Renders the icons of every stored app and shortcut again, in one transaction of the model ([IconPackManager]'s),
 * after the icon pack, its resources or the icon shape changed. Each keeps its custom icon.
 */
class IconReloadTask(
    private val mode: Mode,
    private val manager: IconPackManager,
    private val appRepository: AppDao,
    private val shortcutRepository: ShortcutDao,
    private val customIconDao: CustomIconDao,
    private val launcherApps: LauncherAppsService,
    private val iconPackLoader: IconShapeManager,
    private val appIconApplierProvider: AppIconApplierProvider,
    private val userManager: UserSource,
    private val dispatcher: CoroutineDispatcher,
) {
    enum class Mode {
        /** Only renders again: no custom icon is added or dropped. */
        ONLY_REFRESH,
    }

    /** The number of icons rendered. */
    suspend fun run(): Int = withContext(dispatcher) {
        // The pack is loaded before the transaction, off the model's lock.
        iconPackLoader.loadIconPack()
        val renderer = iconPackLoader.getIconCache()
        val apps = appIconApplierProvider.get()
        val shortcuts = manager.shortcutIconApplierProvider.get()
        manager.model.execute { session ->
            var count = 0
            for (item in manager.model.getAllEntries()) {
                // Null entries, and entries with no stored app row, are skipped.
                val app = item?.let { appRepository.findApp(it.key.id) } ?: continue
                val key = ActivityKey(ComponentName(app.packageName, app.className), userManager.getUserHandle(app.user))
                // An activity that no longer resolves is skipped, so that app is neither saved nor
                // counted.
                val info = launcherApps.resolveActivity(key) ?: continue
                // With no customIconId, or no stored row for it, source is null; the id itself is
                // still passed to the applier.
                val source = app.customIconId?.let { customIconDao.find(it) }
                    ?.let { renderer.resolveIconSource(CustomIconRecord.toRequest(it)) }
                apps.apply(info, app, source, app.customIconId)
                session.saveApp(app)
                count++
            }
            for (shortcut in shortcutRepository.getAll()) {
                // Each shortcut is read again by its id; one that is gone by then is skipped.
                val record = shortcutRepository.findShortcut(shortcut.id) ?: continue
                shortcuts.apply(record)
                session.saveShortcut(record)
                count++
            }
            // Example: 4 entries, one of them with an unresolvable activity, plus 2 shortcuts give
            // 3 + 2 = 5.
            count
        }
    }
}
