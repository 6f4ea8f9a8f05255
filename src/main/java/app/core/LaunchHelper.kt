/*
 * The work after a launch is one call to the item's launchLogger, passed the same screen, item and
 * row.
 */
package app.core

/** What follows every launch of an item. */
object LaunchHelper {
    /** Logs the launch: the item was launched, from this row (or none) of the list, while the list showed [screen]. */
    @JvmStatic
    fun launch(screen: ItemListPresenter, item: LauncherItem, row: LaunchOptions?) {
        item.launchLogger.scheduleSync(screen, item, row)
    }
}
