/*
 * Only a namespace for the listener that receives widget change sets.
 */
package app.core

/** What follows the app widget providers (WidgetManager.listeners). */
object WidgetPreviews {
    interface Listener {
        fun onWidgetsChanged(added: Set<WidgetItem>, changed: Set<WidgetItem>, removed: Set<WidgetItem>)
    }
}
