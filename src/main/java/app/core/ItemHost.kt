/*
 * Binds one launcher item to a list row. An image row gets the item's label and icon, a click
 * launches the item, and a long press queues a transition to it. For diffing, rows are the same
 * when their class, view type and item match; their content is the same when label and section
 * title match.
 */
package app.core

import android.view.View

/** A row that shows a launcher item, under the section [title] (by default the item's own). */
open class ItemHost @JvmOverloads constructor(
    viewType: Int,
    @JvmField val item: LauncherItem,
    id: Long,
    @JvmField val title: TitleText = item.title
) : LaunchOptions(viewType, id) {
    /** The item the row shows; a row wrapping this one shows it too (ItemBinder). */
    fun getItemId(): LauncherItem = item

    /** The section the row stands under. */
    fun getGroupId(): TitleText = title

    /** The item's label and icon, the icon loaded once. */
    override fun attachView(holder: ItemHolder) {
        // Rows with other holder types are left as they are.
        if (holder !is ImageHolder) return
        holder.textView.text = item.label
        // When item.icon is null, the icon is fetched through resolveIcon with the holder's
        // context.
        holder.bindIcon(item.icon) { item.resolveIcon(holder.context) }
    }

    /** A click launches the item from this row. */
    override fun bindView(component: LauncherComponent, holder: ItemHolder, view: View) {
        item.launch(component, view, this, Interpolators.launchAnimationOptions(view))
    }

    /** A long press opens the item's own screen. */
    override fun onLongClick(component: LauncherComponent, holder: ItemHolder, view: View): Boolean {
        // Returning true marks the long press as handled.
        component.homeController.enqueueTransition(item, null)
        return true
    }

    override fun sameItem(other: LaunchOptions): Boolean =
        other is ItemHost && other.javaClass == javaClass && viewType == other.viewType && item == other.item

    /**
     * A changed icon alone does not count as a content change.
     */
    override fun isSameContent(other: LaunchOptions): Boolean =
        other is ItemHost && item.label == other.item.label && title == other.title
}
