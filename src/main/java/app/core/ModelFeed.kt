/*
 * Caches the loaded intents of custom shortcuts by EntryKey and serves the screens the store's
 * current lists. It registers with the store at construction. Each onItemsChanged then reloads
 * every screen, evicts the changed items' cached content and hands that content to the syncs.
 */
package app.core

/**
 * The items as the launcher's screens list them: the launcher model's list ([ItemStore.listItems]), and the content it
 * loaded of custom shortcuts: the intents stored with them, and the shortcut to focus (state 1, its key). It holds no
 * placements. The screens that follow it load their rows anew whenever the model's items change; the syncs that watch
 * a shortcut whose content it holds are told when the model brings that shortcut anew (and the content is loaded again
 * on next use).
 */
class ModelFeed(private val store: ItemStore) : DataSource, EntryListener, LauncherHost.ChangeRegistry {
    private val screens = LinkedHashSet<AbstractScreen>()
    private val contents = HashMap<EntryKey, ItemChangeSet>()
    /**
     * Copy-on-write, so delivery iterates without a lock while listeners are added or removed.
     */
    private val syncs = java.util.concurrent.CopyOnWriteArrayList<SyncChangeListener>()

    init {
        store.registerListener(this)
    }

    /**
     * A cached set wins unless refresh asks for the store's current entry. Only a custom-type
     * shortcut that has intents yields a set: a copy of those intents, cached under the key.
     * Anything else returns null and leaves the cache untouched.
     */
    override fun loadItem(item: LauncherItem, refresh: Boolean): ItemChangeSet? = synchronized(contents) {
        contents[item.key]?.takeUnless { refresh }
            ?: (if (refresh) store.findEntry(item.key) else item).let { it as? ShortcutItem }
                ?.takeIf { it.isCustomType() && it.intents.isNotEmpty() }
                ?.let { ItemChangeSet(it.intents.toList()).also { set -> set.state = 1; set.key = item.key.uniqueId(); contents[item.key] = set } }
    }

    override fun fetchChanges(item: ShortcutItem) = loadItem(item, true)

    override fun add(listener: SyncChangeListener) {
        syncs += listener
    }

    override fun remove(listener: SyncChangeListener) {
        syncs -= listener
    }

    override fun register(screen: AbstractScreen) {
        synchronized(screens) { screens += screen }
    }

    override fun unregister(screen: AbstractScreen) {
        synchronized(screens) { screens -= screen }
    }

    override fun reset() {
        synchronized(contents) { contents.clear() }
    }

    private val listeners = ArrayList<ScreenCallbacks>()

    override fun addListener(listener: ScreenCallbacks) {
        synchronized(listeners) { listeners += listener }
    }

    override fun getItemChangeSet() = ItemChangeSet(null).apply { itemList = store.listItems() }

    /**
     * The returned feed reads the store on every call rather than holding a snapshot.
     */
    override fun onScreenShown() = object : DataSource.Feed {
        override fun getApps() = store.listItems()

        override fun getWidgets() = store.listGroups()
    }

    /** A hidden shortcut (flag 0x200) stays stored though no list shows it. */
    override fun isUsed(item: LauncherItem) =
        if (item is GroupRecord) PreviewSupport.currentApi().widget == item
        else (item as? ShortcutItem)?.hasHiddenFlag() == true || item in store.listItems()

    override fun onItemsChanged(added: Set<LauncherItem>, updated: Set<LauncherItem>, removed: Set<LauncherItem>) {
        // The screens are copied under the lock and reloaded outside it, so a reload that
        // registers or unregisters a screen does not disturb this loop.
        synchronized(screens) { screens.toList() }.forEach { it.reload() }
        for (item in added + updated) {
            // Removed items are skipped. Only an item with cached content notifies the syncs,
            // passing the evicted set, null and the item, so that item's next loadItem reads it
            // again.
            val held = synchronized(contents) { contents.remove(item.key) } ?: continue
            syncs.forEach { it.onItemChanged(held, null, item) }
        }
    }
}
