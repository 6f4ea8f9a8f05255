package app.core

/**
 * The items as the launcher's screens list them: the launcher model's list ([DataStore2.listItems]). It holds nothing
 * of its own for an item yet (no content of custom shortcuts, no placements).
 */
class ModelFeed(private val store: DataStore2) : DataSource {
    private val screens = LinkedHashSet<AbstractScreen>()

    override fun loadItem(item: LauncherItem, refresh: Boolean): ItemChangeSet? = null

    override fun register(screen: AbstractScreen) {
        screens += screen
    }

    override fun unregister(screen: AbstractScreen) {
        screens -= screen
    }

    override fun reset() {}

    override fun onScreenShown() = DataSource.Feed { store.listItems() }
}
