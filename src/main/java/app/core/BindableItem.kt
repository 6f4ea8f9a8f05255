/*
 * A row whose LaunchOptions id is its launcher item's key id widened to Long, with its position
 * set as itemIndex at creation. Attaching a view forwards to bindItem, where subclasses do all
 * binding.
 */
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

    /** The item the row stands for (by default the one it shows). */
    open val item: LauncherItem get() = launcherItem

    init {
        itemIndex = position
    }

    abstract fun bindItem(holder: ItemHolder)

    override fun attachView(holder: ItemHolder) = bindItem(holder)
}
