/*
 * Launches a clicked item from its row, passing along the launch animation options built for the
 * clicked view.
 */
package app.core

import android.view.View

/** What a click on a message's content does: the item opens from its row. */
class RowActionHandler(private val component: LauncherComponent) {
    fun handle(item: LauncherItem, row: LaunchOptions, view: View) {
        item.launch(component, view, row, Interpolators.launchAnimationOptions(view))
    }
}
