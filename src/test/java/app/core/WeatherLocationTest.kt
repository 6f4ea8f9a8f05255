/*
 * Exercises the weather location setup in four ways: detecting the place by GPS and reverse
 * geocoding, asking for the permission through the home activity, looking up a typed city, and the
 * location request path built on Play services location types. The constructor grants fine
 * location, enables GPS with a simulated fix, and gives the repository's geocoder one address, so
 * every test starts with the same place found. Tests start the flow with repository.load() and
 * then poll with settleUntil, because lookups run on other threads and dialogs appear only after
 * the main looper runs. The last tests drive LocationRequester and LocationReceiver directly
 * against a fake LocationSettings.
 */
package app.core

import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Parcel
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherLocationTest {
    /**
     * Created, set up and made visible once per test instance, so each test has its own home and
     * dialogs.
     */
    private val home: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
    private val app = home.application as LauncherApplication
    private val repository = object : ComponentScope {}.koin.scopeRegistry.rootScope
        .get(Keys.keyOf(WeatherRepository::class.java), null, null) as WeatherRepository
    /**
     * The repository's own preferences, where the saved latitude and the dynamic flag are read
     * back.
     */
    private val prefs = repository.preferences

    init {
        // Granted before any test runs; the permission test revokes it first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The same coordinates as the geocoder's address below, so the detected fix and the lookup
        // agree.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.52
            longitude = 13.405
        })
        // The geocoder shadow answers lookups with this list until it is replaced; the typed-city
        // test swaps in an empty list and then Paris.
        shadowOf(repository.geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            locality = "Berlin"
            countryName = "Germany"
            latitude = 52.52
            longitude = 13.405
        }))
    }

    /** Runs the main looper (and waits for background lookups) until [done], for at most ~10 s of app time. */
    private fun settleUntil(done: () -> Boolean) {
        // 100 rounds of 100 ms looper time give about 10 s of app time, and the 5 ms real sleeps
        // let background lookups post their results. It throws rather than returning, so a
        // condition that never holds fails right here.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("did not happen")
    }

    private fun view(id: Int): View? = home.contentView.findViewById(id)

    private fun click(id: Int) = view(id)!!.performClick()

    @Test
    fun detectedLocationIsSavedAndShownInTheDialog() {
        repository.load()
        // The chooser dialog's positive button starts detection; the negative one, used in the
        // typed-city test, opens text entry.
        settleUntil { view(R.id.positive_button) != null }
        click(R.id.positive_button)
        // The header is filled in only after the lookup finishes, so the test waits for non-empty
        // text before comparing.
        settleUntil { (view(R.id.header_text_view) as TextView?)?.text?.isNotEmpty() == true }
        assertEquals("Berlin, Germany", (view(R.id.header_text_view) as TextView).text.toString())
        assertEquals("Berlin, Germany", repository.locationName)
        // The float is compared with a 0.001 tolerance; the 0f default makes a missing key fail.
        assertEquals(52.52f, prefs.getFloat(WeatherRepository.KEY_LATITUDE, 0f), 0.001f)
        assertTrue(prefs.getBoolean(WeatherRepository.KEY_IS_DYNAMIC, false))
        // The result stays two seconds, then the dialog finishes; the chooser does not come back.
        settleUntil { !app.messageSink.hasDialog() }
    }

    @Test
    fun theSetupAsksForTheLocationPermissionThroughHomeWhichShowsThePlace() {
        // Denied before load, so the setup has to request the permission, and the weather view
        // stays gone meanwhile.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(View.GONE, home.weatherView.visibility)
        repository.load()
        settleUntil { view(R.id.positive_button) != null }
        click(R.id.positive_button)
        // The click reaches the activity only after looper work, so the test polls until the
        // shadow records a permission request.
        settleUntil { shadowOf(home).lastRequestedPermission != null }
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Granting through the shadow alone does not notify the activity; calling
        // onRequestPermissionsResult with GRANTED delivers the answer as the system would.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        settleUntil { !app.messageSink.hasDialog() }
        assertEquals(View.VISIBLE, home.weatherView.visibility)
        assertEquals("Berlin, Germany", (home.weatherView.getChildAt(0) as TextView).text.toString())
        // A home screen started later shows the saved place.
        val next = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Read without waiting, so the place must come from what was already saved.
        assertEquals("Berlin, Germany", (next.weatherView.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun typedCityIsLookedUpAndSaved() {
        repository.load()
        settleUntil { view(R.id.negative_button) != null }
        click(R.id.negative_button)
        settleUntil { view(R.id.edit_text) != null }
        val editText = view(R.id.edit_text) as EditText
        val layout = view(R.id.edit_text_input_layout) as TextInputLayout
        assertEquals("Your city or address", editText.hint.toString())
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, editText.inputType)
        assertNotNull(layout.startIconDrawable)

        // An empty geocoder answer makes the field show an error, and no location name is saved.
        shadowOf(repository.geocoder).setFromLocation(emptyList())
        editText.setText("Atlantis")
        editText.onEditorAction(EditorInfo.IME_ACTION_GO)
        settleUntil { editText.error != null }
        assertNull(repository.locationName)

        shadowOf(repository.geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            locality = "Paris"
            countryName = "France"
            latitude = 48.86
            longitude = 2.35
        }))
        editText.setText("Paris")
        editText.onEditorAction(EditorInfo.IME_ACTION_GO)
        // Once a place is found the dialog closes, and a typed place is saved with the dynamic
        // flag false.
        settleUntil { !app.messageSink.hasDialog() }
        assertEquals("Paris, France", repository.locationName)
        assertFalse(prefs.getBoolean(WeatherRepository.KEY_IS_DYNAMIC, true))
    }

    @Test
    fun positionFixedByGpsShowsItsWeatherInTheView() {
        val weatherView = WeatherView(home)
        // With false as the second argument, the saved dynamic flag reads false afterwards, unlike
        // detection through the chooser.
        repository.detectLocation(WeakReference(weatherView), false)
        settleUntil { !app.messageSink.hasDialog() }
        assertEquals("Berlin, Germany", (weatherView.getChildAt(0) as TextView).text.toString())
        assertFalse(prefs.getBoolean(WeatherRepository.KEY_IS_DYNAMIC, true))
    }

    /**
     * Wraps a request with a 30 s expiration into a RequestConfig; the priority is the only part
     * the tests vary.
     */
    private fun request(priority: Int) =
        RequestConfig.of(null, LocationRequest.create().setPriority(priority).setExpirationDuration(30_000))

    @Test
    fun oneFixThroughTheServiceCallAndAFailureEndsAsNoLocation() {
        val fix = Location("fused")
        var asked: RequestParams? = null
        val source = TaskCompletionSource<Location>()
        // With direct true, the fake settings support Feature.DIRECT, so writeToBinder calls the
        // service's requestUpdates. The answer there records the params and reports success with
        // the fix at once.
        LocationRequester(null, request(Priority.PRIORITY_HIGH_ACCURACY), null)
            .writeToBinder(settings(direct = true, answer = { params, callback ->
                asked = params
                callback.onLocationResult(Status.RESULT_SUCCESS, fix)
            }), CallbackHolder(source))
        // The answer ran synchronously, so the task is already complete when its result is read.
        assertSame(fix, source.task.result)
        assertEquals(Priority.PRIORITY_HIGH_ACCURACY, asked!!.priority)
        assertTrue(asked!!.numUpdates in 1..30_000)

        val failed = TaskCompletionSource<Location>()
        LocationRequester(null, request(Priority.PRIORITY_LOW_POWER), null)
            .writeToBinder(settings(direct = true, answer = { _, callback ->
                callback.onLocationResult(Status(CommonStatusCodes.ERROR), null)
            }), CallbackHolder(failed))
        // An ERROR status completes the task with an ApiException.
        assertTrue(failed.task.exception is ApiException)
        // The task has already failed, and LocationTaskFailure resumes the coroutine with null, so
        // a failure ends as no location.
        val location = runBlocking {
            suspendCancellableCoroutine<Location?> { failed.task.addOnFailureListener(ExecutorHolder.DIRECT, LocationTaskFailure(it)) }
        }
        assertNull(location)
    }

    @Test
    fun withoutTheDirectCallAListenerIsRegisteredForOneFix() {
        // With direct false, the fake settings lack DIRECT, and the request goes through enqueue,
        // captured here.
        var command: LocationCommand? = null
        val settings = settings(direct = false, enqueue = { command = it })
        val source = TaskCompletionSource<Location>()
        LocationRequester(null, request(Priority.PRIORITY_BALANCED_POWER_ACCURACY), null)
            .writeToBinder(settings, CallbackHolder(source))
        val sent = command!!.request
        // The enqueued request keeps the asked priority, has bypass set, and has zero interval and
        // fastest interval.
        assertTrue(sent.bypass)
        assertEquals(Priority.PRIORITY_BALANCED_POWER_ACCURACY, sent.params.priority)
        assertEquals(0L, sent.params.interval)
        assertEquals(0L, sent.params.fastestInterval)
        assertTrue(command!!.listenerId.startsWith("LocationCallback@"))
        // Exactly one holder is registered, for the listener named in the command.
        val holder = settings.holders.values.single()

        val fix = Location("gps")
        // Delivering a result through the holder's listener completes the task with that fix and
        // removes the holder, so only one fix is taken.
        holder.handler.listener.onLocationResult(LocationResult.create(listOf(fix)))
        assertSame(fix, source.task.result)
        assertTrue(settings.holders.isEmpty())
    }

    @Test
    fun locationListenerBinderDeliversTransactionOneOnly() {
        val heard = mutableListOf<Location>()
        val receiver = LocationReceiver(LocationListener { heard += it })
        val data = Parcel.obtain()
        // The 1 written before the parcelled Location is the non-null marker that parcelable
        // arguments carry in binder calls.
        data.writeInt(1)
        Location("gps").apply { latitude = 48.85 }.writeToParcel(data, 0)
        // Transaction code 1 is unparcelled and passed to the listener; code 2 is refused with
        // false.
        assertTrue(receiver.transact(1, data, null, 0))
        assertEquals(48.85, heard.single().latitude, 0.0)
        assertFalse(receiver.dispatchTransaction(2, Parcel.obtain(), null, 0))
        data.recycle()
    }

    private fun settings(
        direct: Boolean,
        answer: (RequestParams, LocationResultCallback) -> Unit = { _, _ -> },
        enqueue: (LocationCommand) -> Unit = {},
    ) = object : LocationSettings() {
        // DIRECT is reported only when the fake was built with direct true; every other feature is
        // unsupported.
        override fun supports(feature: Feature) = direct && feature == Feature.DIRECT
        override fun getService() = object : LocationService {
            override fun requestUpdates(params: RequestParams, callback: LocationResultCallback): UpdateHandle {
                answer(params, callback)
                // The returned handle does nothing.
                return UpdateHandle {}
            }

            override fun enqueue(command: LocationCommand) = enqueue(command)
        }
    }
}
