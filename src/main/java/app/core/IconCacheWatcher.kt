/*
 * Weak references sit in a copy-on-write list, so adding never disturbs a running iteration; a
 * cleared reference stays in the list until it is removed.
 */
package app.core

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The items whose loaded icon may go stale (their [LauncherItem.isCacheable] is true), held weakly so that watching
 * keeps no item alive.
 */
class IconCacheWatcher {
    val watchedItems: MutableList<WeakReference<LauncherItem>> = CopyOnWriteArrayList()
}
