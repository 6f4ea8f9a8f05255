/*
 * emit calls the listeners in list order on the caller's thread. CopyOnWriteArrayList iterates a
 * snapshot, so listeners added or removed during emit take effect from the next event.
 */
package app.core

import java.util.concurrent.CopyOnWriteArrayList

/** Events for the launcher's views (a [StatusBarAction], for instance), handed to every listener in turn. */
class UiEvents {
    @JvmField
    val listeners: MutableList<(Any) -> Unit> = CopyOnWriteArrayList()

    fun emit(event: Any) {
        for (listener in listeners) listener(event)
    }
}
