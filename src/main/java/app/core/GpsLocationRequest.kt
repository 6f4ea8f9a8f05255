/*
 * Turns the callback of LocationManagerCompat.getCurrentLocation into a suspend call: the
 * coroutine waits until the callback delivers a location or null, and cancelling the coroutine is
 * passed on to the CancellationSignal.
 */
package app.core

import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * One current location from the location manager's GPS provider: a recent fix, or the next one; null if the provider
 * gives none. Cancelling the caller, or the signal when one is given, ends the request.
 */
internal class GpsLocationRequest(
    private val locationManager: LocationManager,
    private val cancellationSignal: CancellationSignal?
) : suspend (CoroutineScope) -> Location? {

    override suspend fun invoke(scope: CoroutineScope): Location? = suspendCancellableCoroutine { continuation ->
        val signal = cancellationSignal ?: CancellationSignal()
        continuation.invokeOnCancellation { signal.cancel() }
        LocationManagerCompat.getCurrentLocation(locationManager, LocationManager.GPS_PROVIDER, signal, Runnable::run) {
            // The isActive check keeps a late callback from resuming a continuation that was
            // already cancelled.
            if (continuation.isActive) continuation.resume(it)
        }
    }
}
