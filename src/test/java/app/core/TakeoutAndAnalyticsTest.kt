/*
 * Drives the launcher's dialogs for network errors, the data takeout request and usage sharing
 * through a real HomeActivity under Robolectric. Network state is faked through shadow
 * NetworkCapabilities, and services come from Koin's root scope. Each test reads what the dialogs
 * show by walking the home view tree while running the main looper. Dialogs go through the app's
 * message sink and are answered by clicking their positive button; the test then checks the intent
 * of the activity that was started.
 */
package app.core

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.TakeoutResponse
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TakeoutAndAnalyticsTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with a freshly set-up home
     * activity and its own request counter.
     */
    private val home: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val app = home.application as LauncherApplication
    private val sink = app.messageSink
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)!!

    @Suppress("UNCHECKED_CAST")
    private fun <T> service(type: Class<T>) = object : ComponentScope {}.koin.scopeRegistry.rootScope.get(Keys.keyOf(type), null, null) as T

    private fun setOnline(online: Boolean) {
        // A new capabilities object has no internet capability, so the active network reads as
        // offline unless NET_CAPABILITY_INTERNET is added.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The texts the dialogs on screen show, once they show [count] of them (work on other threads included). */
    private fun shown(count: Int): List<String> {
        var texts = emptyList<String>()
        // Runs up to 100 rounds of 100 ms looper time, plus 20 ms of real sleep, so background
        // work can post its dialog. It returns the last texts seen even if count is never reached,
        // which lets the caller's assertion show them. With count 0 the first round ends the loop,
        // so shown(0) just runs the looper after a click.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts = texts(home.contentView)
            if (texts.size >= count) break
            Thread.sleep(20)
        }
        return texts
    }

    /**
     * Collects the trimmed, non-blank texts of visible views depth first. A hidden group hides its
     * whole subtree. The R.id.list group is not entered, so home's list rows don't mix into the
     * dialog texts.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString().trim()
        if (view is ViewGroup && view.id != R.id.list) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun text(id: Int) = app.getString(id)

    @Suppress("UNCHECKED_CAST")
    private fun requestData(backend: TakeoutBackend) = sink.newDialog(builderAction = TakeoutDialogAction(backend) as DialogBuilder.Builder.() -> Unit)

    @Test
    fun theErrorDialogTellsBeingOfflineFromServerTrouble() {
        val client = service(DataStore::class.java)
        // A build that has not expired (the expired one shows the update dialog instead).
        service(LauncherPrompts::class.java).updateAvailable = false
        setOnline(false)
        client.showMessage(sink, "Sync")
        // The title is the message passed in. It is followed by the no-network text and two
        // buttons; the positive button leads to the internet connectivity panel.
        assertEquals(listOf("Sync", text(R.string.error_no_network), "Cancel", text(R.string.error_no_network_button)), shown(4))
        home.contentView.findViewById<View>(R.id.positive_button)!!.performClick()
        shown(0)
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(app).nextStartedActivity.action)

        setOnline(true)
        // With a null message, the title falls back to the unknown-error text, and online trouble
        // gets a single OK button.
        client.showMessage(sink, null)
        assertEquals(listOf(text(R.string.error_unknown), text(R.string.error_no_server_connection), "OK"), shown(3))
    }

    @Test
    fun requestingMyDataOnTheExpiredBuildEndsInTheUpdateDialog() {
        // Offline, the error dialog tells of the network.
        setOnline(false)
        service(PrivacySettingsPage::class.java).requestData()
        // Only the second text is checked; the first is the dialog's title.
        assertEquals(text(R.string.error_no_network), shown(4)[1])
        // Dismissing the offline dialog first means shown() counts only the texts of the next
        // dialog.
        sink.dismissCurrent(true)
        setOnline(true)
        service(PrivacySettingsPage::class.java).requestData()
        assertEquals(listOf(text(R.string.update_prompt_title), "Cancel", text(R.string.update_prompt_positive)), shown(3))
        // The update prompt's positive button opens the release page, checked by the started
        // intent's data string.
        home.contentView.findViewById<View>(R.id.positive_button)!!.performClick()
        shown(0)
        assertEquals("https://downloads.example/releases", shadowOf(app).nextStartedActivity.dataString)
    }

    /**
     * Counts calls made on the proxied DataStore during this test instance.
     */
    private var requests = 0

    /** The takeout with a backend that answers [response]. */
    private fun takeoutAnswering(response: TakeoutResponse): TakeoutBackend {
        // Every DataStore method, whatever its name or arguments, counts one request and returns
        // the canned response.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DataStore::class.java)) { _, _, _ -> requests++; response }
        return TakeoutBackend(store as DataStore, sink, service(AnalyticsLogger::class.java))
    }

    @Test
    fun theTakeoutDialogShowsTheLinkOrWhatWentWrong() {
        requestData(takeoutAnswering(TakeoutResponse(RequestStatus.OK, "https://data.example/mine")))
        assertEquals(listOf(text(R.string.analytics_request_data_successful_title), text(R.string.analytics_request_data_successful_summary), "Cancel", "Open link"), shown(4))
        home.contentView.findViewById<View>(R.id.positive_button)!!.performClick()
        shown(0)
        val opened: Intent = shadowOf(app).nextStartedActivity
        assertEquals("https://data.example/mine", opened.dataString)
        // The loading dialog the outcome replaced does not come back to ask again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, sink.currentDialog())
        // A single backend call, even though a loading dialog was shown before the outcome.
        assertEquals(1, requests)

        // A clock-out-of-sync answer titles the dialog "Request my data" and offers the clock
        // settings instead of a link.
        requestData(takeoutAnswering(TakeoutResponse(RequestStatus.CLOCK_NOT_IN_SYNC)))
        assertEquals(listOf("Request my data", text(R.string.analytics_request_clock_not_in_sync), "Cancel", "Open clock settings"), shown(4))

        requestData(takeoutAnswering(TakeoutResponse(RequestStatus.NOTHING_TO_DO)))
        assertEquals(listOf("Request my data", text(R.string.analytics_request_data_nothing_processed), "OK"), shown(3))
    }

    @Test
    fun sharingTheWellbeingUsageShowsLastWeeksUsage() {
        val page = service(PrivacySettingsPage::class.java)
        val sheet = page.buildAnalyticsSheet(home)
        // A launch one day (86,400,000 ms) ago, inside the week the report covers.
        val launched = System.currentTimeMillis() - 86_400_000L
        // Inserted blocking on the IO dispatcher, so the row is stored before the switch is
        // toggled.
        kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { app.database.ocDao().insert(ItemLaunch(launched, 0, 0, EntryKey(7, 0), 0)) }
        // The sheet's second switch turns on advanced usage analytics, which brings up the report
        // dialog read next.
        sheet.switches[1].toggle()
        assertTrue(page.wellbeingSettings.isAdvancedUsageAnalyticsEnabled())
        val report = shown(2)
        assertEquals("Last week's usage", report[0])
        // The text itself is the assertion message, so a failure shows what the report said.
        assertTrue(report[1], report[1].startsWith("EntryKey(id=7, type=0) "))
    }
}
