/*
 * Starts one IO coroutine at construction, exposed as job, which resolves the model's parts from
 * the root scope in a fixed order. Resolving a singleton is what brings it into being, so each
 * bare get call matters. Any exception stops the remaining steps and is reported instead of
 * thrown.
 */
package app.core

import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The launcher model at the app's start, off the main thread: built from the database, and filled from the installed
 * apps when the database holds none yet (no row of the launcher's own activity). Then the parts that follow the model
 * and the profiles start: the package watcher, the icon packs, the profiles and the language check; the custom widget
 * place holds the last stored widget again; and the stored items that nothing shows are deleted ([UnusedItemCleaner]).
 */
class ModelLoader(scope: CoroutineScope, private val root: Scope) {
    val job: Job = scope.launch(Dispatchers.IO) {
        try {
            val store = get(ItemStore::class.java)
            // A store that already has state skips initialisation, so it is never loaded twice.
            if (store.getState() == null) {
                store.initialize(get(Database::class.java), get(LauncherAppsService::class.java),
                    get(DataSource::class.java), get(OpenCallback::class.java))
            }
            get(ManagedAppWatcher::class.java)
            get(IconPackManager::class.java)
            get(UserProfiles::class.java)
            get(StateListener::class.java).checkSystemState()
            // This is null when no group is stored. The widget is set before the cleaner is
            // resolved; ModelFeed.isUsed counts a group as used only when the group is this
            // widget.
            PreviewSupport.currentApi().widget = store.listGroups().lastOrNull()
            get(UnusedItemCleaner::class.java)
        } catch (e: Exception) {
            ErrorReporter.report(e, "The launcher model did not load")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> get(type: Class<T>): T = root.get(Keys.keyOf(type), null, null) as T
}
