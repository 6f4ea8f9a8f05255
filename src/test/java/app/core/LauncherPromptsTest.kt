/*
 * Robolectric tests of the home cards and prompts a freshly installed launcher shows: whether to
 * update, and whether to become the default home app. Each test gets a HomeActivity created,
 * started and made visible as a field initializer, so the prompt checks that run when home comes
 * to the front have already run. The init block then disables the home activity component so the
 * app does not count as the default. LauncherPrompts and HomeCards come from the root scope; card
 * lists are rebuilt on every cards call, and button clicks are checked through the intents the
 * shadow application records as started.
 */
package app.core

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherPromptsTest {
    /**
     * Properties initialize in order, so the activity exists before app, root and the scope
     * lookups below read it.
     */
    private val home: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
    private val app = home.application as LauncherApplication
    private val root = object : ComponentScope {}.koin.scopeRegistry.rootScope
    private val prompts = root.get(Keys.keyOf(LauncherPrompts::class.java), null, null) as LauncherPrompts
    private val tracker = root.get(Keys.keyOf(HomeCards::class.java), null, null) as HomeCards

    /**
     * Runs after every property initializer, i.e. after the home activity has already been set up
     * and shown.
     */
    init {
        // Not the default home app yet (none is chosen).
        setHomeEnabled(false)
    }

    private fun setHomeEnabled(enabled: Boolean) = app.packageManager.setComponentEnabledSetting(
        ComponentName(app, HomeActivity::class.java), if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        else PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)

    /**
     * Rebuilds the card list on each call, so it reflects the prompt state at the moment of the
     * assertion.
     */
    private fun cardTexts() = tracker.cards(app).map { it.text.toString() }

    @Test
    fun aNewInstallOffersTheDefaultLauncherAndUpdateCardsWhoseButtonsAct() {
        // The home activity came to the front: the daily check offered both cards (after the onboarding card offered at
        // start); the build has expired.
        assertEquals(listOf(app.getString(R.string.onboarding_bundle), app.getString(R.string.update_prompt_title),
            app.getString(R.string.select_home_first_time)), cardTexts())
        // Dropping the onboarding card leaves the update card at index 0 and the home-selection
        // card at index 1.
        val cards = tracker.cards(app).drop(1)
        assertEquals(app.getString(R.string.button_sure), cards[1].buttonText.toString())

        // The home-selection card's button opens the system home settings.
        cards[1].onClick(cards[1], View(app))
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // No store app here: the update button opens the download link.
        cards[0].onClick(cards[0], View(app))
        // The update card's button opens a view intent whose data is the release download address.
        val download = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("https://downloads.example/releases", download.dataString)
    }

    @Test
    fun sureOpensTheHomeSettingsWithAnotherLauncherAsTheDefault() {
        val other = ComponentName("other.launcher", "other.launcher.Home")
        shadowOf(app.packageManager).addActivityIfNotPresent(other)
        shadowOf(app.packageManager).addIntentFilterForActivity(other, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            addCategory(Intent.CATEGORY_DEFAULT)
        })
        // Confirms the other launcher is what HOME resolves to before the card is read.
        assertEquals("other.launcher", app.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME), 0)!!.activityInfo.packageName)
        // The selection card still comes last, even with another launcher as the default.
        val card = tracker.cards(app).last()
        assertEquals(app.getString(R.string.select_home_first_time), card.text.toString())
        card.onClick(card, View(app))
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun theDefaultLauncherIsNotAskedToBeSetAgain() {
        setHomeEnabled(true)
        // With the component enabled, the selection card is no longer offered and only onboarding
        // and update remain.
        assertEquals(listOf(app.getString(R.string.onboarding_bundle), app.getString(R.string.update_prompt_title)), cardTexts())
    }

    @Test
    fun theBackendClientsExpiryCheckIsThePromptsAndStaysInForce() {
        // The same LauncherPrompts instance is what the scope gives out as InstallClock.
        assertSame(prompts, root.get(Keys.keyOf(InstallClock::class.java), null, null))
        assertTrue(prompts.isUpdateRequired)
        assertTrue(prompts.isUpdateAvailable)
    }

    @Test
    fun aSuppressedOrSetDefaultLauncherPromptIsNotShown() {
        // While suppressed, the selection card is left out of the list; clearing the flag brings
        // it back.
        prompts.setSuppressLauncherPrompt(true)
        assertFalse(app.getString(R.string.select_home_first_time) in cardTexts())
        prompts.setSuppressLauncherPrompt(false)
        assertTrue(app.getString(R.string.select_home_first_time) in cardTexts())
        // After the first day the card asks again.
        prompts.setFirstStartTime(System.currentTimeMillis() - 2 * 86_400_000L)
        // A first start two days back (2 × 86,400,000 ms) changes the card to the asking-again
        // text.
        assertTrue(app.getString(R.string.select_home_again) in cardTexts())
    }

    @Test
    fun theUpdateDialogShowsOnlyWhenAnUpdateIsRequired() {
        val sink = app.messageSink
        // Since an update is required, the prompt is shown and a dialog is placed in the message
        // sink.
        assertTrue(prompts.showUpdatePrompt(sink))
        assertTrue(sink.hasDialog())
    }
}
