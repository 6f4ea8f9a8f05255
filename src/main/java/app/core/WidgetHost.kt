package app.core

import android.view.View

/** Shows the content of custom (type 3) shortcuts in the launcher. */
interface WidgetHost {
    /** Opens the shortcut's content from the view it was launched from, in this row (or none) of the list. */
    fun onWidgetRequested(item: ShortcutItem, row: LaunchOptions?, view: View)
}
