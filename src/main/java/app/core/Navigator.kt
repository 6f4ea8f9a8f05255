/*
 * A fun interface, so a Kotlin lambda can implement it.
 */
package app.core

/** Takes the user to the launcher's screen for what a dialog offers; the home screen step supplies it. */
fun interface Navigator {
    fun navigate()
}
