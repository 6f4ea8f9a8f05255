/*
 * Finds the tasks and groups that the data source does not mark as used, and removes them;
 * construction itself launches one such pass in the given scope, reading the lists on the IO
 * dispatcher.
 */
package app.core

import dralalio.launcher.util.SwitchCaseException
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnusedItemCleaner(
    scope: CoroutineScope,
    val repository: ItemStore,
    val filter: DataSource,
    val widgetRemover: WidgetRemover,
    val widgetManager: WidgetManager
) {
    init {
        scope.launch {
            removeUnusedItems()
        }
    }

    suspend fun removeUnusedItems() {
        val list = withContext(Dispatchers.IO) {
            val list = repository.listTasks()
            // Sorts the tasks in place by package name; the groups appended next stay unsorted and
            // come after the tasks.
            list.sortBy { item -> item.user.packageName }
            val list1 = list.plus(repository.listGroups())
            val list2 = list1.filterNot { item -> filter.isUsed(item) }
            list2
        }
        if (list.isNotEmpty()) {
            Logger.debug("Removing ${list.size} unused item info objects: $list")
            // Any item type other than the two handled throws, which stops the removal of later
            // items.
            list.forEach { item ->
                when (item) {
                    is ShortcutItem -> widgetRemover.remove(item)
                    is GroupRecord -> widgetManager.remove(item)
                    else -> throw SwitchCaseException(item.key.type)
                }
            }
        }
    }
}
