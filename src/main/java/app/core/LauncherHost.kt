/*
 * Gives the sync job its context, a way to fetch the shortcut, the source of its changes with
 * listener registration, a sink that adds items, and lastError for the sync to write its result
 * to.
 */
package app.core

import android.content.Context

/** What [LauncherSyncJob] syncs one shortcut through. */
interface LauncherHost {
    val context: Context
    val fetcher: Fetcher
    val changeRegistry: ChangeRegistry
    val changes: Changes

    /** The changes the last sync found for its item, or null when it found none. */
    var lastError: ItemChangeSet?

    fun interface Fetcher {
        /** The shortcut to sync, or null when there is none. */
        suspend fun fetchItem(): ShortcutItem?
    }

    interface ChangeRegistry {
        /** The changes of the shortcut's content, or null when it has none (runs off the main thread). */
        fun fetchChanges(item: ShortcutItem): ItemChangeSet?

        fun add(listener: SyncChangeListener)

        fun remove(listener: SyncChangeListener)
    }

    fun interface Changes {
        fun addItems(items: List<LauncherItem>, animate: Boolean)
    }
}
