package app.core

import android.view.View
import android.view.ViewGroup

class WidgetHeightItem(root: LauncherItem, override val launcherItem: GroupRecord, position: Int, actionQueue: ActionQueue) : BindableItem(root, launcherItem, position, true, 23, 1, actionQueue) {
    override val type: Int
        get() = 0

    override fun bindItem(holder: ItemHolder) {
        // The row hosts the widget's view (WidgetRowHolder).
        if (holder is WidgetRowHolder) holder.show(launcherItem)
        val view: View = holder.view
        val height = launcherItem.height
        // The record's height becomes the row's height in pixels. A view with no layout params makes this
        // cast throw.
        view.layoutParams = (view.layoutParams as ViewGroup.LayoutParams).also {
            it.height = height
        }
    }
}
