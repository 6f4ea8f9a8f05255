package app.core

/**
 * The items as the launcher's screens list them: the launcher model's list ([DataStore2.listItems]), and the content of
 * custom shortcuts: the intents stored with them. It holds no placements. The screens that follow it load their rows
 * anew whenever the model's items change.
 */
class ModelFeed(private val store: DataStore2) : DataSource, EntryListener {
    private val screens = LinkedHashSet<AbstractScreen>()

    init {
        store.registerListener(this)
    }

    override fun loadItem(item: LauncherItem, refresh: Boolean): ItemChangeSet? =
        (if (refresh) store.findEntry(item.key) else item).let { it as? ShortcutItem }?.takeIf { it.isCustomType() }
            ?.let { ItemChangeSet(it.intents.toList()) }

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

    override fun onScreenShown() = DataSource.Feed { store.listItems() }

    /** A hidden shortcut (flag 0x200) stays stored though no list shows it. */
    override fun isUsed(item: LauncherItem) =
        if (item is GroupRecord) PreviewSupport.currentApi().widget == item
        else (item as? ShortcutItem)?.isHidden2() == true || item in store.listItems()

    override fun onItemsChanged(added: Set<LauncherItem>, updated: Set<LauncherItem>, removed: Set<LauncherItem>) {
        synchronized(screens) { screens.toList() }.forEach { it.reload() }
    }
}
