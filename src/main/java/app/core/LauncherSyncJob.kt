/*
 * Fetches one shortcut item and, when there is none, shows an error toast and stops. Otherwise it
 * asks the change registry for that item's changes on the IO dispatcher. A non-null result
 * registers a listener, is reported through the dispatcher and is saved as host.lastError. The
 * listener waits for a callback carrying that same change set, then adds the item to host.changes
 * once.
 */
package app.core

import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches a [ShortcutItem], loads its changes on another dispatcher, then watches and reports the result. */
class LauncherSyncJob(
    private val host: LauncherHost,
    private val dispatcher: LauncherDispatcher,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val fetched = host.fetcher.fetchItem()
        // A missing item ends the job early, so host.lastError keeps its earlier value.
        if (fetched == null) {
            val context = host.context
            Toaster.show(context, R.string.error_unknown, context, 0)
            return
        }
        // The registry lookup runs on the IO dispatcher. A null result means there are no changes
        // to watch or report.
        val error = withContext(Dispatchers.IO) {
            host.changeRegistry.fetchChanges(fetched)
        }
        if (error != null) {
            host.changeRegistry.add(ItemSyncListener(host, fetched))
            dispatcher.report(error)
        }
        // This runs on both paths, so a run with no changes sets lastError to null.
        host.lastError = error
    }

    private class ItemSyncListener(
        private val host: LauncherHost,
        private val item: ShortcutItem,
    ) : SyncChangeListener {
        override fun onItemChanged(changes: ItemChangeSet, oldItem: LauncherItem?, newItem: LauncherItem?) {
            // This only acts for the change set saved as lastError, and only when an item exists
            // after the change.
            if (changes == host.lastError && newItem != null) {
                // The listener removes itself before adding the item, so later matching callbacks
                // cannot add it again.
                host.changeRegistry.remove(this)
                host.changes.addItems(listOf(item), false)
            }
        }
        /**
         * Moves and set changes are ignored.
         */
        override fun onItemsMoved(
            changes: ItemChangeSet,
            oldItems: List<LauncherItem>,
            newItems: List<LauncherItem>,
            addedItems: Collection<LauncherItem>,
            removedItems: Collection<LauncherItem>,
            addedStandalone: Boolean,
            removedStandalone: Boolean,
        ) {}
        override fun onSetsChanged(versions: Set<LauncherItem>, files: Set<LauncherItem>, ids: Set<LauncherItem>) {}
    }
}
