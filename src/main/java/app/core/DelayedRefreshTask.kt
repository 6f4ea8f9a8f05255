/*
 * Waits 400 milliseconds, then asks the given Refresher to refresh once.
 */
package app.core

import kotlinx.coroutines.delay

class DelayedRefreshTask(private val refresher: Refresher) {
    suspend fun run() {
        delay(400)
        refresher.refresh()
    }
}
