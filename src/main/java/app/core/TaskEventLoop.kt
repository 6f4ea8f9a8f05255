/*
 * A coroutine dispatcher base that keeps a lazily created FIFO of tasks, runs them one at a time,
 * and keeps a weighted use count. A non-UI increment also sets shutdownRequested, after which
 * shutdown runs once the count falls to zero or below.
 */
package app.core

import kotlin.collections.ArrayDeque as ArrayQueue
import kotlinx.coroutines.CoroutineDispatcher as TaskContext

abstract class TaskEventLoop : TaskContext() {
    var queue: ArrayQueue<QueuedTask<*>>? = null

    var shutdownRequested: Boolean = false

    var useCount: Long = 0

    /**
     * A UI-thread use weighs 4294967296 and any other use weighs 1.
     */
    fun countDelta(flag: Boolean): Long {
        return if (flag) {
            4294967296
        } else {
            1
        }
    }

    fun enqueue(task: QueuedTask<*>) {
        var queue = queue

        if (queue == null) {
            queue = ArrayQueue<QueuedTask<*>>()
            this.queue = queue
        }

        queue.addLast(task)
    }

    /**
     * 0 means a task was just run; Long.MAX_VALUE means the queue was empty or never created.
     */
    open fun getNextTime(): Long {
        if (processNextTask()) {
            return 0
        }
        return Long.MAX_VALUE
    }

    open fun shutdown() {}

    fun processNextTask(): Boolean {
        val task = queue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    /**
     * Only UI-thread weight can reach the threshold: one UI increment makes this true, while a
     * million non-UI increments leave it false.
     */
    fun isActive(): Boolean {
        val delta = countDelta(true)

        return (useCount >= delta)
    }

    fun decrementUseCount(isUiThread: Boolean) {
        val delta = countDelta(isUiThread)

        useCount -= delta

        if ((useCount <= 0) && shutdownRequested) {
            shutdown()
        }
    }

    fun incrementUseCount(isUiThread: Boolean) {
        val delta = countDelta(isUiThread)

        useCount += delta

        if (!isUiThread) {
            shutdownRequested = true
        }
    }

    companion object {
        const val MAX_FLAGS: Int = 0
    }
}
