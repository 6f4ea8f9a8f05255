/*
 * Declares the analytics contract: a live enabled flag, the stored consent behind it, a suspending
 * fetch of the instance id, and event logging shared with EventNotifier.
 */
package app.core

import android.os.Bundle

/**
 * The app's analytics, under the user's consent (AnalyticsPreferences). A service of the container; the icons and
 * the model log their events to it under the name EventNotifier.
 */
interface AnalyticsLogger : EventNotifier {
    /** Whether events are logged now. */
    fun isEnabled(): Boolean

    /** The id analytics knows this app instance by. */
    suspend fun fetchInstanceId(): String

    /** The user's stored consent. */
    fun loadEnabled(): Boolean

    /**
     * Redeclared with EventNotifier's signature, so one implementation serves callers of either
     * type.
     */
    override fun logEvent(name: String, bundle: Bundle)

    /** Stores the user's consent. */
    fun setEnabled(value: Boolean)
}
