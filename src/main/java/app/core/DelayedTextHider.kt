/*
 * Waits 800 milliseconds, then hides the TextView's text through Interpolators.
 */
package app.core

import android.widget.TextView
import kotlinx.coroutines.delay

class DelayedTextHider(private val view: TextView) {
    suspend fun hide() {
        delay(800)
        Interpolators.hideText(view)
    }
}
