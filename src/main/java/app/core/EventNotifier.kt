/*
 * When no params are given, each call gets a fresh empty Bundle.
 */
package app.core

import android.os.Bundle

/** Sends the app's analytics events, each a name with optional parameters. */
interface EventNotifier {
    fun logEvent(name: String, params: Bundle = Bundle())
}
