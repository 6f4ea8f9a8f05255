/*
 * Exercises the home screen's onboarding cards end to end. Each test builds a visible
 * HomeActivity, finds cards among the list's children by their card_text view, and presses card
 * buttons. It then checks which cards remain, which flags the OnboardingManager stores, and which
 * activities or dialogs open. eventually retries an assertion until the asynchronous card updates
 * settle. Managers, sinks and sources come from the root dependency scope, and the calendar test
 * registers its own content provider returning one event.
 */
package app.core

import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Built in a field initializer, so every test gets a freshly set-up, visible home activity.
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
    private val root = object : ComponentScope {}.koin.scopeRegistry.rootScope
    private val onboarding = root.get(Keys.keyOf(OnboardingManager::class.java), null, null) as OnboardingManager

    private fun cards(): List<View> {
        val list = home.findViewById<RecyclerView>(R.id.list)!!
        // Only children holding card_text count as cards, so other rows are skipped. Only attached
        // children are seen, so a card outside the laid-out rows would be missed.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.card_text) != null }
    }

    private fun cardTexts() = cards().map { it.findViewById<TextView>(R.id.card_text)!!.text.toString() }

    /**
     * first throws if no shown card has the given string resource's text.
     */
    private fun press(text: Int) = cards().first { it.findViewById<TextView>(R.id.card_text)!!.text == home.getText(text) }
        .findViewById<View>(R.id.card_button)!!.performClick()

    @Test
    fun theOnboardingCardsButtonOpensItsStepsAndTheCardsOnceDoneDoNotComeBack() {
        val bundle = home.getString(R.string.onboarding_bundle)
        // The bundle card has to be the first card shown.
        eventually { assertEquals(bundle, cardTexts().first()) }

        press(R.string.onboarding_bundle)
        // The bundle is done; its steps show (the notification step while the notifications may not be read).
        val steps = listOf(home.getString(R.string.hide_apps_optimize_app_list), home.getString(R.string.left_alphabet_onboarding_message))
        // Filtering to the steps and the bundle shows that the bundle card is gone and both steps
        // appear, in this order.
        eventually { assertEquals(steps, cardTexts().filter { it in steps || it == bundle }) }
        assertEquals(0L, onboarding.onboardingFlags and 0x38L)

        press(R.string.left_alphabet_onboarding_message)
        // Pressing the alphabet step removes its card, leaving only the hide-apps step, and opens
        // a dialog through the message sink.
        eventually { assertEquals(listOf(steps[0]), cardTexts().filter { it in steps }) }
        val sink = root.get(Keys.keyOf(MessageSink::class.java), null, null) as MessageSink
        assertTrue(sink.hasDialog())

        // Done stays done: the stored flags offer neither card to the next start.
        val again = OnboardingManager(onboarding.featureFlags, ConfigStore(onboarding.prefs), onboarding.prefs, onboarding.settings,
            HomeCards(), sink, onboarding.analytics, onboarding.host)
        assertFalse(again.handles(FingerprintKey.ONBOARDING_BUNDLE))
        assertFalse(again.handles(FingerprintKey.LEFT_ALPHABET_ONBOARDING))
        // The hide-apps step was never pressed, so it is still offered.
        assertTrue(again.handles(FingerprintKey.HIDE_APPS_ONBOARDING))
    }

    @Test
    fun theNotificationCardOpensTheNotificationAccessWhileItIsMissing() {
        eventually { assertEquals(home.getString(R.string.onboarding_bundle), cardTexts().first()) }
        press(R.string.onboarding_bundle)
        eventually { assertTrue(home.getString(R.string.notification_onboarding_title) in cardTexts()) }
        press(R.string.notification_onboarding_title)
        // Drains every activity started so far; the last one must be the notification listener
        // settings screen.
        val started = generateSequence { shadowOf(home.application).nextStartedActivity }.toList()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started.last().action)
        // The access granted, home shown again offers the card no more.
        Settings.Secure.putString(home.contentResolver, "enabled_notification_listeners",
            ComponentName(home, NotificationListener::class.java).flattenToString())
        val presenter = (home.application as LauncherApplication).launcherComponent.homeController
        // Switching the presenter to its sheet and reapplying the screen rebuilds the cards, which
        // now no longer include the notification card.
        presenter.transitionTo(presenter.sheet)
        presenter.applyScreen()
        eventually { assertFalse(home.getString(R.string.notification_onboarding_title) in cardTexts()) }
    }

    /** The system's calendar, holding one event. */
    class Calendar : android.content.ContentProvider() {
        /**
         * The last URI queried, kept so the test can read the time range the source asked for.
         */
        var asked: android.net.Uri? = null
        override fun onCreate() = true
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            android.database.MatrixCursor(projection).apply { asked = uri; addRow(arrayOf("Dentist")) }
        override fun getType(uri: android.net.Uri): String? = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun theCalendarCardsSourceReadsTheNextDaysEventsOnceAllowed() {
        // Registered under the calendar authority, so the source's queries reach this provider.
        val calendar = Robolectric.buildContentProvider(Calendar::class.java).create("com.android.calendar").get()
        val source = root.get(Keys.keyOf(CalendarSource::class.java), null, null) as CalendarEvents
        source.refreshEvents()
        // Without READ_CALENDAR the refresh gives no events rather than failing.
        assertEquals(emptyList<String>(), source.events)
        shadowOf(home.application).grantPermissions(android.Manifest.permission.READ_CALENDAR)
        source.refreshEvents()
        assertEquals(listOf("Dentist"), source.events)
        // The last two path segments of the queried URI are the range's start and end in
        // milliseconds. Their difference must be exactly one day, 86,400,000 ms.
        val range = calendar.asked!!.pathSegments.takeLast(2).map { it.toLong() }
        assertEquals(86_400_000L, range[1] - range[0])
    }

    @Test
    fun theSettingsCardsDialogOpensTheSettings() {
        // Bit 9 of the stored flags is cleared first; the test then expects exactly one settings
        // card, since single throws on none or several.
        onboarding.setFlag(1L shl 9, false)
        val tracker = root.get(Keys.keyOf(HomeCards::class.java), null, null) as HomeCards
        val card = tracker.cards(home).single { it.text.toString() == home.getString(R.string.settings_onboarding_message) }
        card.onClick(card, View(home))
        // The dialog appears asynchronously, so the test waits for its positive button; pressing
        // it must start SettingsActivity.
        eventually { assertTrue(home.contentView.findViewById<View>(R.id.positive_button) != null) }
        home.contentView.findViewById<View>(R.id.positive_button)!!.performClick()
        eventually { assertEquals(SettingsActivity::class.java.name, shadowOf(home.application).nextStartedActivity?.component?.className) }
    }

    @Test
    fun theProStepsStayHiddenFromAnUnpaidUser() {
        // Even with bit 14 cleared, neither the pro bundle nor its weather step is handled for
        // this user without a purchase.
        onboarding.setFlag(1L shl 14, false)
        assertFalse(onboarding.handles(FingerprintKey.PRO_BUNDLE))
        assertFalse(onboarding.handles(FingerprintKey.PRO_ONBOARDING_WEATHER))
    }
}
