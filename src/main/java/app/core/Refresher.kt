/*
 * A single-method callback that a delayed task invokes to make its holder reload.
 */
package app.core

/** Something that reloads what it shows; [DelayedRefreshTask] calls it after its wait. */
fun interface Refresher {
    fun refresh()
}
