/*
 * Finds the device location, turns it into header text and then hands control back to the dialog.
 * The location comes either from the repository or from a one-shot GPS request that is cut off
 * after five seconds. A found location is reverse geocoded on the IO dispatcher, and the result
 * goes to the repository. The loading animation then fades out, the text (or an error string)
 * fades in, and after a pause the requesting dialog is shown and finished.
 */
package app.core

import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import com.airbnb.lottie.LottieAnimationView
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class LocationLoader(
    private val isDynamic: Boolean,
    private val repository: WeatherRepository,
    private val viewRef: WeakReference<WeatherView>,
    private val allowCached: Boolean
) : suspend (BuilderDialog, View) -> Unit {

    override suspend operator fun invoke(requestScope: BuilderDialog, view: View) {
        val animationView = view.findViewById<LottieAnimationView>(R.id.animation_view)!!
        val headerTextView = view.findViewById<TextView>(R.id.header_text_view)!!

        // A null location here covers a disabled GPS provider, a missing LocationManager and a GPS
        // request that times out.
        val location = if (isDynamic) {
            repository.loadLocation(viewRef, true)
        } else {
            val locationManager = repository.context.getSystemService(LocationManager::class.java)
            if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                null
            } else {
                // withTimeoutOrNull returns null instead of throwing if no fix arrives within 5000
                // ms.
                withTimeoutOrNull(5000L, GpsLocationRequest(locationManager, null))
            }
        }

        val addressText = if (location != null) {
            // Stored only when a location was found.
            SettingsWriter.putBoolean(
                repository.preferences,
                "dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC",
                isDynamic
            )

            // The lookup is a suspend call, so it runs on the IO dispatcher, away from the
            // caller's context.
            val address = withContext(SyncGlobals.ioDispatcher) { Geocoder(repository, location).invoke(this) }

            // When geocoding gives no address, the raw location goes to lookupAddress instead of
            // saveAddress.
            if (address != null) {
                repository.saveAddress(address.latitude, address.longitude, AddressFormatter.format(address))
            } else {
                repository.lookupAddress(location)
            }

            // Without a formatted address, show the raw coordinates instead
            address?.let { AddressFormatter.format(it) } ?: run {
                val lat = location.latitude.toFloat()
                val lon = location.longitude.toFloat()
                val latDirection = if (lat >= 0) "N" else "S"
                val lonDirection = if (lon >= 0) "E" else "W"
                // With '°' as the decimal separator, latitude -3.5 and longitude 120.25 become
                // "03°50'S 120°25'E".
                val decimalFormat = DecimalFormat("00.00")
                decimalFormat.decimalFormatSymbols = decimalFormat.decimalFormatSymbols.apply { decimalSeparator = '°' }
                "${decimalFormat.format(abs(lat))}'$latDirection " +
                        "${decimalFormat.format(abs(lon))}'$lonDirection"
            }
        } else {
            null
        }

        // The animation plays for at least 600 ms before the fade-out starts.
        delay(600)
        AnimationAwaiter.await(Interpolators.fadeOut(animationView, 250L))

        animationView.visibility = View.GONE
        animationView.cancelAnimation()
        // addressText is null only when no location was found.
        headerTextView.text = addressText ?: requestScope.context.getText(R.string.error_unknown)
        if (repository.dependency.isEnabled()) {
            if (FeatureFlags.hapticFeedback) {
                // CONFIRM marks success and REJECT marks failure, but only when both checks above
                // pass.
                headerTextView.performHapticFeedback(
                    if (location != null) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.REJECT
                )
            }
        }

        AnimationAwaiter.await(Interpolators.fadeIn(headerTextView, 300L))
        delay(2000L)

        // The 2000 ms delay keeps the result readable before the dialog is shown and the request
        // is finished.
        requestScope.dialog.show()
        requestScope.finish()
    }

    private class Geocoder(
        private val repository: WeatherRepository,
        private val location: Location
    ) : suspend (CoroutineScope) -> Address? {
        override suspend fun invoke(coroutineScope: CoroutineScope): Address? {
            return repository.reverseGeocode(location.latitude, location.longitude)
        }
    }
}
