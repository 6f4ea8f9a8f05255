package app.core

import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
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
        assertEquals(listOf("Settings", "Privacy", "Icons", "What's new"), texts(settings.contentView))

        click(settings, "Privacy")
        assertEquals(listOf("Privacy", "Analytics", "Share error and usage reports", "Digital wellbeing initiative", "Request my data"),
            texts(settings.contentView))
        val analytics = FirebaseAnalytics.getInstance(settings)
        val resets = analytics.resets
        val stored = { get<SharedPreferences>().getBoolean("dralalio.launcher.key.ANALYTICS", false) }
        val switch = { views(settings.contentView).filterIsInstance<Switch>().first() }
        click(settings, "Share error and usage reports")
        assertEquals(listOf(true, true, true), listOf(stored(), analytics.collectionEnabled, switch().isChecked))
        assertNotSame(settings.prefs.preferences, settings.prefs.state)
        click(settings, "Share error and usage reports")
        assertEquals(listOf(false, false, false), listOf(stored(), analytics.collectionEnabled, switch().isChecked))
        assertEquals(resets + 1, analytics.resets)

        click(settings, "Request my data")
        // The takeout's loading dialog, then its outcome (no network here).
        var shown = emptyList<String>()
        waitUntil { texts(settings.contentView).also { shown = it }.contains("Cancel") }
        assertEquals(listOf("Request my data", settings.getString(R.string.error_no_network), "Cancel",
            settings.getString(R.string.error_no_network_button)), shown.takeLast(4))
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filter { it.isShown && it is TextView && it.text.isNotBlank() }.map { (it as TextView).text.toString().trim() }

    /** Clicks the row that shows [text]. */
    private fun click(settings: SettingsActivity, text: String) {
        var view: View = views(settings.contentView).first { it is TextView && it.text.toString() == text }
        while (!view.hasOnClickListeners() && view !is Switch) view = view.parent as View
        view.performClick()
        waitUntil { true }
    }

    private inline fun <reified T : Any> get(): T =
        object : ComponentScope {}.koin.scopeRegistry.rootScope.get(Keys.keyOf(T::class.java), null, null) as T
}
