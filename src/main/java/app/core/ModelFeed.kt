package app.core

/**
 * The items as the launcher's screens list them: the launcher model's list ([DataStore2.listItems]). It holds nothing
 * of its own for an item yet (no content of custom shortcuts, no placements). The screens that follow it load their
 * rows anew whenever the model's items change.
 */
class ModelFeed(private val store: DataStore2) : DataSource, EntryListener {
    private val screens = LinkedHashSet<AbstractScreen>()

    init {
        store.registerListener(this)
    }

    override fun loadItem(item: LauncherItem, refresh: Boolean): ItemChangeSet? = null

    override fun register(screen: AbstractScreen) {
        synchronized(screens) { screens += screen }
    }

    override fun unregister(screen: AbstractScreen) {
        synchronized(screens) { screens -= screen }
    }

    override fun reset() {}

    private val listeners = ArrayList<ScreenCallbacks>()

    override fun addListener(listener: ScreenCallbacks) {
        synchronized(listeners) { listeners += listener }
    }

    override fun getItemChangeSet() = ItemChangeSet(null).apply { itemList = store.listItems() }

    override fun onScreenShown() = object : DataSource.Feed {
        override fun getApps() = store.listItems()

        override fun getWidgets() = store.listGroups()
    }

    override fun isUsed(item: LauncherItem) =
        if (item is GroupRecord) PreviewSupport.currentApi().widget == item else item in store.listItems()

    override fun onItemsChanged(added: Set<LauncherItem>, updated: Set<LauncherItem>, removed: Set<LauncherItem>) {
        synchronized(screens) { screens.toList() }.forEach { it.reload() }
    }
}
