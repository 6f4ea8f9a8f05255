/*
 * An item event first goes to its click or long-click listener, then sync launches a coroutine in
 * the controller's scope that runs the sync step and afterwards any content update that step left
 * in queue. selected and queue are read from that coroutine as well as from the calling thread,
 * hence the volatile field and the synchronized list.
 */
package app.core

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Syncs one item, the [selected] one, with what the launcher holds of it: a click or long click on the item's view
 * ([ItemClickAction], [ItemLongClickAction]) tells its listener and runs the event's [LauncherSyncStep].
 */
class SyncController(
    val repository: Repository,
    val renderer: Renderer,
    val scheduler: Scheduler,
    val gate: Gate,
    private val scope: CoroutineScope,
    private val contentSync: ContentSync,
) {
    /** The item the events are about. */
    @Volatile
    var selected: LauncherItem? = null

    /** The content updates asked for in place of a sync ([UpdateKinds]). */
    val queue: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /**
     * Carries only the kind; the item is not part of the event.
     */
    class SyncEvent(val kind: SyncKind)

    /** AUTO syncs and shows the result; FORCE syncs without showing it. */
    enum class SyncKind { AUTO, FORCE }

    fun interface Repository {
        /** The item as the launcher holds it now, read anew when [refresh] is set; null when it holds none. */
        fun sync(item: LauncherItem?, refresh: Boolean): LauncherItem?
    }

    fun interface Renderer {
        /** Shows the synced item, its icon loaded on [dispatcher]. */
        suspend fun update(item: LauncherItem, dispatcher: CoroutineDispatcher)
    }

    fun interface Scheduler {
        fun ioDispatcher(): CoroutineDispatcher
    }

    /** While blocked, a custom shortcut is synced like any item instead of having its content update queued. */
    interface Gate {
        val isBlocked: Boolean
    }

    /** Updates the content of the item (a custom shortcut) when its update is queued ([UpdateKinds.KEY_URL_APP]). */
    fun interface ContentSync {
        fun syncContent(item: LauncherItem?)
    }

    fun interface ClickListener {
        fun onItemClick(view: View, item: LauncherItem?)
    }

    fun interface LongClickListener {
        fun onItemLongClick(view: View, item: LauncherItem?)
    }

    /** Runs the event's sync step in the controller's scope, then the content update it queued, if any. */
    fun sync(event: SyncEvent): Job = scope.launch {
        // Invoked and finished before the queue check, so an update queued during the step is
        // handled in this same launch.
        LauncherSyncStep(event, this@SyncController)()
        // remove takes out one KEY_URL_APP entry and reports whether there was one; selected is
        // read now, so an item selected meanwhile is the one updated.
        if (queue.remove(UpdateKinds.KEY_URL_APP)) contentSync.syncContent(selected)
    }

    /**
     * The launcher's own parts: the launcher model holds the items, and the current screen shows them.
     */
    class ModelSync(private val context: Context, private val store: ItemStore, private val home: Lazy<ItemListPresenter>) :
        Repository, Renderer {
        /**
         * A null item or a key the store lacks gives null, and invalidate runs only on a found
         * entry.
         */
        override fun sync(item: LauncherItem?, refresh: Boolean): LauncherItem? =
            item?.let { store.findEntry(it.key) }?.also { if (refresh) it.invalidate() }

        override suspend fun update(item: LauncherItem, dispatcher: CoroutineDispatcher) {
            // The caller resumes only after resolveIcon returns, so the reload runs after it.
            withContext(dispatcher) { item.resolveIcon(context) }
            // home is Lazy, so the presenter is built on the first update; with no current screen
            // nothing reloads.
            home.value.currentScreen?.reload()
        }
    }

    companion object {
        @JvmStatic
        fun handleItemEvent(controller: SyncController, event: SyncEvent, listener: ClickListener, view: View) {
            // The listener sees selected as it is before syncing, and the call returns without
            // waiting, since sync only launches.
            listener.onItemClick(view, controller.selected)
            controller.sync(event)
        }

        @JvmStatic
        fun handleItemEvent(controller: SyncController, event: SyncEvent, listener: LongClickListener, view: View) {
            listener.onItemLongClick(view, controller.selected)
            controller.sync(event)
        }
    }
}
