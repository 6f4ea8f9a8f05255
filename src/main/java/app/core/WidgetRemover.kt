/*
 * A single suspending delete of a stored shortcut, awaited from a coroutine.
 */
package app.core

/** Deletes a stored shortcut the launcher no longer uses (UnusedItemCleaner); the app's is [LauncherService]. */
interface WidgetRemover {
    suspend fun remove(item: ShortcutItem)
}
