/*
 * A sync reports through three callbacks, each but onSetsChanged carrying the ItemChangeSet that
 * describes it.
 */
package app.core

/** Told of the changes a sync applies: to one item, to a list of items, and to the sets of items. */
interface SyncChangeListener {
    fun onItemChanged(changes: ItemChangeSet, oldItem: LauncherItem?, newItem: LauncherItem?)

    /**
     * Receives the whole lists before and after, plus what was added and removed, with a flag for
     * each side.
     */
    fun onItemsMoved(
        changes: ItemChangeSet,
        oldItems: List<LauncherItem>,
        newItems: List<LauncherItem>,
        addedItems: Collection<LauncherItem>,
        removedItems: Collection<LauncherItem>,
        addedStandalone: Boolean,
        removedStandalone: Boolean,
    )

    fun onSetsChanged(versions: Set<LauncherItem>, files: Set<LauncherItem>, ids: Set<LauncherItem>)
}
