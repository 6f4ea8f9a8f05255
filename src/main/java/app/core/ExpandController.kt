/*
 * Flips the expanded flag of the ExpandState the row holds, then turns the button to match: 180
 * degrees when expanded, 0 when collapsed.
 */
package app.core

import android.widget.ImageView

/** Opens and closes the grouped message rows: the rows show their messages, or not, and the button turns. */
class ExpandController(private val component: LauncherComponent) {
    fun onExpandClicked(item: LauncherItem, row: ExpandableItemRow, button: ImageView) {
        val state = row.expandState
        state.expanded = !state.expanded
        button.rotation = if (state.expanded) 180f else 0f
    }
}
