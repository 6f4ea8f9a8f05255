/*
 * Tests of when the rate prompt may show, using the RatePromptManager and ConfigStore from the
 * root scope. The first test drives it end to end: a remote config file holding show_rate_prompt,
 * a first start two days back, then a pause and resume of HomeActivity, after which the last-shown
 * time is now. The second changes the gate's inputs one at a time and reads isPromptSuppressed
 * after each.
 */
package app.core

import android.os.Looper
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
class RatePromptTest {
    private val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    private val root = object : ComponentScope {}.koin.scopeRegistry.rootScope
    private val rate = root.get(Keys.keyOf(RatePromptManager::class.java), null, null) as RatePromptManager
    private val config = root.get(Keys.keyOf(ConfigStore::class.java), null, null) as ConfigStore
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 86_400_000L

    /**
     * Zero means the prompt has never been shown, the reading the first test starts from.
     */
    private fun lastShown() = rate.prefs.getLong(RatePromptManager.KEY_LAST_RATE_PROMPT_SHOWN, 0L)

    @Test
    fun onReturnHomeThePromptShowsOnceItsDatesAndTheRemoteConfigFileAllow() {
        // A new install came home at start: too early, nothing shown.
        assertEquals(0L, lastShown())
        // The remote config's file, named by the setting.
        val file = java.io.File.createTempFile("remote-config", ".json").apply { writeText("{\"show_rate_prompt\": true}") }
        // ConfigStore reads its values from the file whose path this key holds.
        rate.prefs.edit().putString(ConfigStore.KEY_FILE, file.path).apply()
        rate.prefs.edit().putLong("dralalio.launcher.key.FIRST_START_TIME", System.currentTimeMillis() - 2 * day).apply()

        // Pausing and resuming the activity is the return home that checks the prompt.
        controller.pause().resume()
        // Runs the main-thread work queued by the resume, so the prompt time is written before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = lastShown()
        // Shown means a stored time within the last minute.
        assertTrue(System.currentTimeMillis() - shown < 60_000L)
        // Not again within 30 days.
        assertTrue(rate.isPromptSuppressed)
    }

    @Test
    fun thePromptWaitsForTheFirstDayThirtyDaysAfterTheLastAndTheRemoteFlag() {
        val now = System.currentTimeMillis()
        config.values["show_rate_prompt"] = true
        rate.prefs.edit().putLong("dralalio.launcher.key.FIRST_START_TIME", now - 2 * day).apply()
        assertFalse(rate.isPromptSuppressed)
        // 29 days since the last prompt is inside the 30-day gap; 31 days is past it.
        rate.prefs.edit().putLong(RatePromptManager.KEY_LAST_RATE_PROMPT_SHOWN, now - 29 * day).apply()
        assertTrue(rate.isPromptSuppressed)
        rate.prefs.edit().putLong(RatePromptManager.KEY_LAST_RATE_PROMPT_SHOWN, now - 31 * day).apply()
        assertFalse(rate.isPromptSuppressed)
        // Half a day since first start is under the one-day wait.
        rate.prefs.edit().putLong("dralalio.launcher.key.FIRST_START_TIME", now - day / 2).apply()
        assertTrue(rate.isPromptSuppressed)
        rate.prefs.edit().putLong("dralalio.launcher.key.FIRST_START_TIME", now - 2 * day).apply()
        // Without the remote flag the prompt stays suppressed even when both dates allow it.
        config.values.remove("show_rate_prompt")
        assertTrue(rate.isPromptSuppressed)
    }
}
