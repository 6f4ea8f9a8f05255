/*
 * A fun interface, so a lambda can stand in for it.
 */
package app.core

/** Shows the user what a sync found. */
fun interface LauncherDispatcher {
    fun report(changes: ItemChangeSet)
}
