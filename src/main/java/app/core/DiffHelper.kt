/*
 * Queues row changes and applies them in batches: post adds a task under a lock, and schedule
 * launches a delayed coroutine in the helper's scope. runPosted drains the queue before one
 * refresh.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Refreshes the list's rows in [scope]: the [DiffTask]s posted to it, run by [executor], end in [refresh], which loads
 * the shown screen's rows anew (its list then shows the change); [store] keeps the rows last asked for, [queue] the
 * rows before and after the latest change.
 */
class DiffHelper(@JvmField val scope: CoroutineScope, private val refresh: () -> Unit) {
    @JvmField val store = RowStore()
    @JvmField val queue = DiffQueue()
    @JvmField val executor = DiffExecutor(this)
    /**
     * Every access locks on the deque itself.
     */
    private val tasks = ArrayDeque<DiffTask>()

    fun post(task: DiffTask) {
        synchronized(tasks) { tasks.addLast(task) }
    }

    /** Takes the posted changes, oldest first, then refreshes the rows once. */
    fun runPosted() {
        while (true) {
            // Each task replaces the stored rows, so after the drain only the newest task's rows
            // remain; tasks [a] then [a, b] leave [a, b] and cause one refresh.
            val task = synchronized(tasks) { tasks.removeFirstOrNull() } ?: break
            store.state = RowStore.State(task.newItems)
        }
        // Runs even when nothing was posted.
        refresh()
    }
}

class RowStore {
    class State(@JvmField val items: List<LaunchOptions>)

    var state = State(emptyList())
}

class DiffQueue {
    @JvmField var oldItems: List<LaunchOptions> = emptyList()
    @JvmField var newItems: List<LaunchOptions> = emptyList()
}

/** One change of the rows; [animate] tells whether it is shown animated. */
class DiffTask(@JvmField val animate: Boolean, @JvmField val oldItems: List<LaunchOptions>, @JvmField val newItems: List<LaunchOptions>)

/** Runs the helper's posted changes after [schedule]'s delay, in the helper's scope. */
class DiffExecutor(private val helper: DiffHelper) {
    fun schedule(delayMillis: Long, coalesce: Boolean) {
        // Each call starts its own coroutine, so two calls run runPosted twice, the second on
        // whatever was posted after the first drain.
        helper.scope.launch {
            delay(delayMillis)
            helper.runPosted()
        }
    }
}
