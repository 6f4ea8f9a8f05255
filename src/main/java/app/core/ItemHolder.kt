/*
 * Base holder that exposes the row's root view and context, and names the views that take clicks.
 */
package app.core

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The views of one row of the launcher's list. Clicks on [clickableViews] go to the row shown (LaunchOptions.bindView). */
open class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val context: Context = view.context

    val view: View
        get() = itemView

    /**
     * Only the root by default; subclasses override this to make other views clickable.
     */
    open val clickableViews: List<View>
        get() = listOf(itemView)
}
