/*
 * The source suspends and may yield null. Adapter and ActionQueue are fun interfaces, so a Kotlin
 * lambda can be passed for either.
 */
package app.core

import android.content.Context

/**
 * What loads a shortcut's preview (PreviewLoadContinuation): where the shortcut comes from, the list it is added to
 * and the queue that learns its launch intent. Nothing makes one.
 */
interface PreviewHost {
    val context: Context
    val previewSource: Source
    val adapter: Adapter
    val actionQueue: ActionQueue

    interface Source {
        suspend fun loadItem(): ShortcutItem?
    }

    fun interface Adapter {
        fun addShortcuts(item: ShortcutItem)
    }

    fun interface ActionQueue {
        fun registerAppActionIntentCallback(item: ShortcutItem)
    }
}
