/*
 * Robolectric test of the settings screen's prefs object. It opens SettingsActivity and turns
 * analytics logging on through the root Koin scope. It then feeds four change events and checks
 * three things: the delegate hears each one in order, the last becomes the current state, and the
 * analytics log gains only the distinct non-null package names.
 */
package app.core

import com.google.firebase.analytics.FirebaseAnalytics
import dralalio.launcher.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsViewModelTest {
    @Test
    fun theSettingsViewModelHandsEachChangeOnAndLogsEachPackageOnce() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val prefs = activity.prefs
        // Before any change arrives, state is the very object stored as preferences.
        assertSame(prefs.preferences, prefs.state)
        val root = object : ComponentScope {}.koin.scopeRegistry.rootScope
        (root.get(Keys.keyOf(AnalyticsLogger::class.java), null, null) as AnalyticsLogger).setEnabled(true)
        val analytics = FirebaseAnalytics.getInstance(activity.application)
        val logged = analytics.events.size
        val told = ArrayList<ProfileState>()
        prefs.delegate = SettingsChangeListener { told += it.state }

        // The repeated mail name and the final null are why only two new analytics events are
        // expected below.
        val states = listOf("com.example.mail", "com.example.maps", "com.example.mail", null)
            .map { name -> ProfileState { name } }
        for (state in states) prefs.onSettingsChanged(SettingsEvents.Change(state))

        assertEquals(states, told)
        assertSame(states.last(), prefs.state)
        assertEquals(listOf("com.example.mail", "com.example.maps"), analytics.events.drop(logged))
    }
}
