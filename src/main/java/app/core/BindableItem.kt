package app.core

/**
 * A row of the list that shows [launcherItem] (of [root]) in its own way: [bind] shows it in the holder made for
 * its view type.
 */
abstract class BindableItem(
    @JvmField val root: LauncherItem,
    open val launcherItem: LauncherItem,
    position: Int,
    flag: Boolean,
    viewType: Int,
    span: Int,
    @JvmField val actionQueue: ActionQueue,
) : LaunchOptions(viewType, launcherItem.key.id.toLong()) {
    abstract val type: Int

    init {
        itemIndex = position
    }

    abstract fun bind(holder: ItemHolder)

    override fun attachView(holder: ItemHolder) = bind(holder)
}
