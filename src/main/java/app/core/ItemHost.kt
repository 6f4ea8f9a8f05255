package app.core

/** A row that shows a launcher item, under the section [title] (by default the item's own). */
open class ItemHost @JvmOverloads constructor(
    @JvmField val viewType: Int,
    @JvmField val item: LauncherItem,
    @JvmField val id: Long,
    @JvmField val title: TitleText = item.title
) : LaunchOptions()
