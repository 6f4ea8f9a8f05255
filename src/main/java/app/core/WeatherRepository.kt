/*
 * Keeps one place in the preferences, as latitude, longitude and name, and opens the dialogs that
 * choose it. chooseLocation leads to detectLocation for the device's position or to enterLocation
 * for a place by name, and enterLocation can switch to detecting. loadLocation, reverseGeocode and
 * geocode are the suspending lookups; saveAddress and lookupAddress store a result, and
 * showWeather puts the saved name into a WeatherView. That view travels as a WeakReference, so
 * open dialogs do not keep a closed home's view alive. load passes a reference to null when the
 * resumed home is not an ActivityHost.
 */
package app.core

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dralalio.launcher.R
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * Where the weather is for: the device's location, followed or detected once, or a place typed in. The place is
 * saved in the settings and shown in the weather view; no weather source is part of this program.
 */
class WeatherRepository(
    @JvmField val context: Context,
    @JvmField val preferences: SharedPreferences,
    stateListener: StateListener,
    private val permissionChecker: PermissionChecker,
    localStore: LocalStore,
    configProvider: ConfigProvider,
    @JvmField val dependency: HapticFeedbackSetting,
    onboardingManager: OnboardingManager,
    private val dialogs: MessageSink,
    private val listenerHub: ListenerHub,
    dateFormatter: DateFormatter,
    preferenceStore: PreferenceStore,
    optionsProvider: OptionsProvider
) {
    /** Turns coordinates into addresses and names into places. */
    val geocoder = Geocoder(context)

    /** Gives the fused location client of Google Play services, or the location manager where they give none. */
    private val locationRequester = LocationRequester(
        ContextSource { context },
        InstanceProvider { LocationServices.getFusedLocationProviderClient(context) },
        InstanceProvider { context.getSystemService(LocationManager::class.java) }
    )

    /** The saved place's name; null when none is saved, or it has no name. */
    val locationName: String?
        get() = preferences.getString(KEY_NAME, null)

    /** Sets the weather up (the onboarding card's button): asks where it is for, shown then on home. */
    fun load() = chooseLocation(WeakReference((listenerHub.callbacks.resumedHome as? ActivityHost)?.weatherView))

    /** Shows the saved place in the home's weather view; with none saved the view stays hidden. */
    fun attach(view: WeatherView) {
        // Only the latitude is checked, because saveAddress always writes it together with the
        // longitude and name. The place is shown without animation.
        if (preferences.contains(KEY_LATITUDE)) showWeather(this, WeakReference(view), false, false)
    }

    /** Asks whether the weather follows the device's location or stays at a fixed place. */
    fun chooseLocation(viewRef: WeakReference<WeatherView>) {
        dialogs.newDialog {
            setTitle(R.string.weather_location)
            setMessage(locationName ?: context.getText(R.string.weather_location_none), false)
            setPositiveButton(R.string.weather_location_current) {
                // Closed first, so that it does not come back once the next dialog closes.
                close()
                // true means the weather follows the device's position from now on.
                detectLocation(viewRef, true)
            }
            setNegativeButton(R.string.weather_location_fixed) {
                // Closed first for the same reason as the current-location button.
                close()
                enterLocation(viewRef)
            }
        }
    }

    /** Detects the location in a dialog and saves it: followed from now on when [isDynamic], else fixed there. */
    fun detectLocation(viewRef: WeakReference<WeatherView>, isDynamic: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val showWeather = ShowContinuation(this, viewRef, true, null) as suspend BuilderDialog.(View) -> Unit
        dialogs.newDialog {
            setTitle(if (isDynamic) R.string.weather_location_current else R.string.weather_location_fixed)
            setLoadingContent(LocationLoader(isDynamic, this@WeatherRepository, viewRef, isDynamic))
            setPositiveButton(R.string.button_done, onPressed = showWeather)
        }
    }

    /** Asks for the fixed place by name; "use my position" detects it instead. */
    fun enterLocation(viewRef: WeakReference<WeatherView>) {
        dialogs.newDialog {
            // Runs on this dialog's builder before the negative button is set.
            WeatherLocationContinuation(this@WeatherRepository, viewRef).invoke(this)
            setNegativeButton(R.string.weather_location_use_position) {
                close()
                // false means the detected position becomes the fixed place, in place of typing
                // its name.
                detectLocation(viewRef, false)
            }
        }
    }

    /**
     * The device's current location; null without one, or without the permission to get it (asked for when
     * [requestPermission] and the user can be asked now).
     */
    suspend fun loadLocation(viewRef: WeakReference<WeatherView>, requestPermission: Boolean): Location? {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // An existing grant goes straight on. Otherwise a request is made only when
        // requestPermission is true and canRequestPermission allows it, checked in that order, so
        // false never prompts; a refused request also ends in null. For example, with no grant and
        // requestPermission false, the method returns null at once.
        if (!permissionChecker.isGranted(permission) &&
            !(requestPermission && permissionChecker.canRequestPermission() && permissionChecker.requestPermission(permission))
        ) {
            return null
        }
        // provide gives either the Play services client or the LocationManager, and any other
        // object fails the cast. The LocationManager request gets 5000 ms; after that,
        // withTimeoutOrNull cancels it and returns null.
        return when (val source = locationRequester.provide()) {
            is FusedLocationProviderClient -> currentLocation(source)
            else -> withTimeoutOrNull(5000L, GpsLocationRequest(source as LocationManager, null))
        }
    }

    /** One location fix from Google Play services; null when they give none. */
    private suspend fun currentLocation(client: FusedLocationProviderClient): Location? =
        suspendCancellableCoroutine { continuation ->
            val cancellation = CancellationTokenSource()
            // Cancelling the coroutine cancels the Play services request through its token, so no
            // fix is delivered once the caller stops waiting.
            continuation.invokeOnCancellation { cancellation.cancel() }
            // Balanced power accuracy; the success value can be null when no fix is available, and
            // it is passed on unchanged.
            client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, cancellation.token)
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener(LocationTaskFailure(continuation))
        }

    /** The address at the coordinates; null when none is known or the lookup failed. */
    suspend fun reverseGeocode(latitude: Double, longitude: Double): Address? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, the listener form is used, and the coroutine waits until
            // firstAddress resumes it.
            suspendCancellableCoroutine { geocoder.getFromLocation(latitude, longitude, 1, firstAddress(it)) }
        } else {
            // On older versions, the call blocks the calling thread until the lookup ends; an
            // IOException, as when the network is unavailable, gives null.
            try {
                @Suppress("DEPRECATION")
                geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
            } catch (e: IOException) {
                null
            }
        }

    /** The place of that name; null when none is known or the lookup failed. */
    suspend fun geocode(name: String): Address? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Same split as reverseGeocode, with the name as the query and at most one result.
            suspendCancellableCoroutine { geocoder.getFromLocationName(name, 1, firstAddress(it)) }
        } else {
            try {
                @Suppress("DEPRECATION")
                geocoder.getFromLocationName(name, 1)?.firstOrNull()
            } catch (e: IOException) {
                null
            }
        }

    /**
     * Resumes once, with the first address, or with null on an empty list or an error; the error
     * message is dropped.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun firstAddress(continuation: CancellableContinuation<Address?>) = object : Geocoder.GeocodeListener {
        override fun onGeocode(addresses: MutableList<Address>) = continuation.resume(addresses.firstOrNull())

        override fun onError(errorMessage: String?) = continuation.resume(null)
    }

    /** Saves the place the weather is for. */
    fun saveAddress(latitude: Double, longitude: Double, name: String?) {
        // apply changes the in-memory values now and writes to disk in the background. The doubles
        // are narrowed to float: near latitude 48 a float steps by about 0.0000038 degrees, some
        // 0.4 m, so the stored place moves by under half a metre. A null name removes KEY_NAME, so
        // locationName then reads null.
        preferences.edit()
            .putFloat(KEY_LATITUDE, latitude.toFloat())
            .putFloat(KEY_LONGITUDE, longitude.toFloat())
            .putString(KEY_NAME, name)
            .apply()
    }

    /** Saves a location whose address was not found: its coordinates, with no name. */
    fun lookupAddress(location: Location) = saveAddress(location.latitude, location.longitude, null)

    companion object {
        const val KEY_IS_DYNAMIC = "dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC"
        // Latitude and longitude are stored as floats; see saveAddress.
        const val KEY_LATITUDE = "dralalio.launcher.key.WEATHER_LOCATION_LATITUDE"
        const val KEY_LONGITUDE = "dralalio.launcher.key.WEATHER_LOCATION_LONGITUDE"
        const val KEY_NAME = "dralalio.launcher.key.WEATHER_LOCATION_NAME"

        /** Shows the weather of the saved place in the view, if the view is still there. */
        @JvmStatic
        fun showWeather(repository: WeatherRepository, viewRef: WeakReference<WeatherView>, reload: Boolean, animated: Boolean) {
            // Does nothing when the view has been collected or the reference was made to null.
            viewRef.get()?.show(repository.locationName, animated)
        }
    }
}
