/*
 * Lets a suspended flush continue once the client is ready. ConnectivityCallback checks readiness
 * on each network event and, when ready, unregisters itself and resumes the continuation.
 * CancelHandler unregisters the same callback if the wait is cancelled first. The two can race, so
 * the check tests isActive and the handler tolerates a callback that is already gone.
 */
package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Waits, for [ApiClient.flush], until the client is ready: on the looper's thread, once a network comes or changes
 * and [ApiClient.isReady] says so, it unregisters itself and resumes [waiter].
 */
class ConnectivityCallback(
    private val client: ApiClient,
    looper: Looper,
    private val waiter: CancellableContinuation<Unit>,
) : ConnectivityManager.NetworkCallback() {
    /**
     * Bound to the given looper, so every readiness check runs on that looper's thread.
     */
    private val handler = Handler(looper)

    override fun onAvailable(network: Network) = check()

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = check()

    private fun check() {
        // Posting moves the check onto the looper's thread, whatever thread the network event
        // arrived on.
        handler.post {
            // isActive keeps a later event, or a wait already cancelled, from resuming again,
            // since resuming a resumed continuation throws.
            if (waiter.isActive && client.isReady()) {
                client.connectivityManager.unregisterNetworkCallback(this)
                waiter.resume(Unit)
            }
        }
    }
}

/** When the wait of [ApiClient.flush] is cancelled, unregisters its [callback]. */
class CancelHandler(private val client: ApiClient, private val callback: ConnectivityManager.NetworkCallback) :
    (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        try {
            client.connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            // Already unregistered: the network came just before the cancellation.
        }
    }
}
