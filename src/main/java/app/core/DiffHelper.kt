package app.core

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Works out in [cache] how the rows of the list changed ([DiffTask]s posted to it, run by [executor]); [store] keeps
 * the rows last worked out, [queue] the rows before and after the latest change.
 */
class DiffHelper(@JvmField val cache: CoroutineScope) {
    @JvmField val store = RowStore()
    @JvmField val queue = DiffQueue()
    @JvmField val executor = DiffExecutor(this)
    private val tasks = ArrayDeque<DiffTask>()
    /** The latest change worked out, once one is. */
    var lastResult: DiffUtil.DiffResult? = null
        private set

    fun post(task: DiffTask) {
        synchronized(tasks) { tasks.addLast(task) }
    }

    /** Works out the posted changes, oldest first. */
    fun runPosted() {
        while (true) {
            val task = synchronized(tasks) { tasks.removeFirstOrNull() } ?: return
            lastResult = task.run()
            store.state = RowStore.State(task.newItems)
        }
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

/** One change of the rows to work out; [animate] tells whether it is shown animated. */
class DiffTask(@JvmField val animate: Boolean, @JvmField val oldItems: List<LaunchOptions>, @JvmField val newItems: List<LaunchOptions>) {
    fun run(): DiffUtil.DiffResult = DiffUtil.calculateDiff(ItemAdapter.DiffCallback(oldItems, newItems), !animate)
}

/** Runs the helper's posted changes after [schedule]'s delay, in the helper's scope. */
class DiffExecutor(private val helper: DiffHelper) {
    fun schedule(delayMillis: Long, coalesce: Boolean) {
        helper.cache.launch {
            delay(delayMillis)
            helper.runPosted()
        }
    }
}
