/*
 * Robolectric tests that drive SettingsActivity as a user would, clicking rows found by their text
 * and reading the texts shown, dialogs included. The first test walks the privacy page: the
 * analytics switch must move the stored pref, Firebase Analytics, Crashlytics and the switch
 * together, then come wellbeing sharing and the data request. The second changes the icon size and
 * checks the width of the home list's icons. Components come from the root Koin scope through get,
 * and the views, texts and click helpers below are shared.
 */
package app.core

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.Phone
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The settings screen as a user opens it, and the settings' own classes behind its entries. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun settingsListTheSectionsAndThePrivacyPageSwitchesAnalyticsAndRequestsMyData() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The first six entries of the main page, in order.
        assertEquals(listOf("Settings", "Privacy", "Icons", "Add widget", "What's new", "Choose apps"), texts(settings.contentView).take(6))

        click(settings, "Privacy")
        assertEquals(listOf("Privacy", "Analytics", "Share error and usage reports", "Digital wellbeing initiative", "Request my data"),
            texts(settings.contentView))
        val analytics = FirebaseAnalytics.getInstance(settings)
        val crashlytics = FirebaseCrashlytics.getInstance()
        val logger = get<AnalyticsLogger>()
        // Baselines, so only what this test adds is compared.
        val events = analytics.events.size
        val resets = analytics.resets
        // Reads the stored analytics flag, false when unset.
        val stored = { get<SharedPreferences>().getBoolean("dralalio.launcher.key.ANALYTICS", false) }
        val switch = { views(settings.contentView).filterIsInstance<Switch>().first() }
        // Logged while analytics is off, so it must not be recorded.
        logger.logEvent("before", Bundle())
        click(settings, "Share error and usage reports")
        // Switched on: the stored flag, both Firebase collectors and the shown switch all agree.
        assertEquals(listOf(true, true, true, true), listOf(stored(), analytics.collectionEnabled, crashlytics.collectionEnabled, switch().isChecked))
        // After a change the current state is a new object, no longer the stored preferences.
        assertNotSame(settings.prefs.preferences, settings.prefs.state)
        logger.logEvent("on", Bundle())
        click(settings, "Share error and usage reports")
        assertEquals(listOf(false, false, false, false), listOf(stored(), analytics.collectionEnabled, crashlytics.collectionEnabled, switch().isChecked))
        // Turning analytics off resets the analytics data exactly once.
        assertEquals(resets + 1, analytics.resets)
        logger.logEvent("off", Bundle())
        // Of before, on and off, only the event logged while on is recorded.
        assertEquals(listOf("on"), analytics.events.drop(events))
        click(settings, "Digital wellbeing initiative")
        assertTrue(get<WellbeingSettings>().isAdvancedUsageAnalyticsEnabled())
        // Sharing it shows last week's usage, which the user closes.
        waitUntil { texts(settings.contentView).contains("Last week's usage") }
        settings.onBackPressed()
        waitUntil { !texts(settings.contentView).contains("Last week's usage") }

        click(settings, "Request my data")
        // The takeout's loading dialog, then its outcome (no network here).
        var shown = emptyList<String>()
        // Keeps the texts from the check that finds Cancel, so the assert reads that same screen.
        waitUntil { texts(settings.contentView).also { shown = it }.contains("Cancel") }
        assertEquals(listOf("Request my data", settings.getString(R.string.error_no_network), "Cancel",
            settings.getString(R.string.error_no_network_button)), shown.takeLast(4))
    }

    @Test
    fun theIconSizeChosenSizesTheIconsOfTheHomeRowsAndBackLeadsToThePageBefore() {
        Phone.install("app.alpha", "Alpha")
        val list = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get().findViewById<RecyclerView>(R.id.list)!!
        val shapes = get<IconShapeManager>()
        // The distinct widths of the icons the home list shows; a single entry means all icons
        // share one size.
        val sizes = { (0 until list.childCount).mapNotNull { (list.getChildViewHolder(list.getChildAt(it)) as? ImageHolder)?.imageView?.width }.distinct() }
        eventually { assertEquals(listOf(shapes.baseIconSize), sizes()) }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        click(settings, "Icons")
        for (percentage in listOf(130, 100)) {
            click(settings, "Icon size")
            click(settings, "$percentage %")
            // Sizes are percentages of 56: 56 × 130 / 100 = 72.8 rounds to 73, and 100 % gives 56.
            eventually { assertEquals(listOf(Math.round(56 * percentage / 100f)), sizes()) }
        }
        // Opens the shape page so the two backs lead from it to Icons, then to the main page.
        click(settings, "Icon shape")
        settings.onBackPressed()
        assertEquals("Icons", texts(settings.contentView).first())
        settings.onBackPressed()
        assertEquals("Settings", texts(settings.contentView).first())
    }

    /**
     * Looks up T in the root Koin scope by its class key.
     */
    private inline fun <reified T : Any> get(): T =
        object : ComponentScope {}.koin.scopeRegistry.rootScope.get(Keys.keyOf(T::class.java), null, null) as T
}

/**
 * The view and all its descendants, each parent before its children.
 */
fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** The texts the screen shows, dialogs included. */
fun texts(view: View) = views(view).filter { it.isShown && it is TextView && it.text.isNotBlank() }.map { (it as TextView).text.toString().trim() }

/** Clicks the row of the settings that shows [text]. */
fun click(settings: SettingsActivity, text: String) {
    // The first view whose text equals text exactly; first throws if none does.
    var view: View = views(settings.contentView).first { it is TextView && it.text.toString() == text }
    // The text usually sits inside a row, so the search climbs to the nearest ancestor with a
    // click listener, or stops at a Switch.
    while (!view.hasOnClickListeners() && view !is Switch) view = view.parent as View
    view.performClick()
    waitUntil { true }
}
