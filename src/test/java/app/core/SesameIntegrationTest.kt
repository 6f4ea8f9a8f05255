/*
 * Robolectric tests of the Sesame integration as seen from a visible HomeActivity while the user
 * stays signed out. They cover the home cards, dialogs and shortcut items it produces once the
 * Sesame app is installed, with HomeCards and SesameIntegration taken from the root Koin scope.
 * Installs are checked off the main thread, so waitFor polls, advancing the main looper a virtual
 * second each round. shown walks the window's visible views to read dialog text.
 */
package app.core

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.Phone
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

@RunWith(RobolectricTestRunner::class)
class SesameIntegrationTest {
    /**
     * Built and shown for every test, since JUnit makes a new instance per test.
     */
    private val home: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
    private val app = home.application as LauncherApplication
    private val root = object : ComponentScope {}.koin.scopeRegistry.rootScope
    private val tracker = root.get(Keys.keyOf(HomeCards::class.java), null, null) as HomeCards
    private val sesame = root.get(Keys.keyOf(SesameIntegration::class.java), null, null) as SesameIntegration
    private val promotion = app.getString(R.string.sesame_pro_promotion_title)

    /**
     * The texts of the home cards currently listed.
     */
    private fun cardTexts() = tracker.cards(app).map { it.text.toString() }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Waits for the install check, which runs off the main thread. */
    private fun waitFor(condition: () -> Boolean) {
        // Up to 300 rounds, each one virtual second on the looper plus ten real milliseconds.
        repeat(300) {
            if (condition()) return
            settle()
            Thread.sleep(10)
        }
        // A last check, so a timeout fails the test instead of returning quietly.
        assertTrue(condition())
    }

    /**
     * Depth first over visible views only: a hidden view hides its whole subtree, and the home
     * list's rows are skipped so only screens and dialogs are read.
     */
    private fun shown(view: View = home.window.decorView, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
        if (view is ViewGroup && view.id != R.id.list) for (i in 0 until view.childCount) shown(view.getChildAt(i), out)
        return out
    }

    @Test
    fun installingSesameShowsItsPromotionWhoseDialogOffersTheUpgradeToASignedOutUser() {
        assertFalse(promotion in cardTexts())
        Phone.install("ninja.sesame.app.edge", "Sesame")
        // The promotion card appears once the install check has run.
        waitFor { promotion in cardTexts() }
        // Signed out: no permission prompt, no connection, no results.
        assertFalse(app.getString(R.string.sesame_integration_enable) in cardTexts())
        assertFalse(sesame.isReady)
        assertNull(sesame.search("mail"))
        assertEquals(emptyList<Int>(), sesame.recentAppIds)

        val card = tracker.cards(app).first { it.text.toString() == promotion }
        // Clicking the card opens the integration dialog read below.
        card.onClick(card, View(app))
        settle()
        val texts = shown()
        assertTrue(texts.toString(), texts.any { it.endsWith(app.getString(R.string.pref_sesame_integration)) })
        assertTrue(texts.toString(), app.getString(R.string.button_upgrade_pro) in texts)
        assertTrue(texts.toString(), app.getString(R.string.button_keep_disabled) in texts)

        // Keeping it disabled dismisses the promotion.
        home.window.decorView.findViewById<View>(R.id.negative_button)!!.performClick()
        settle()
        assertFalse(promotion in cardTexts())
        // Uninstalling forgets that, so a reinstall promotes Sesame again.
        sesame.edgeState.markUntracked()
        sesame.edgeState.markTracked()
        // Tracking the app again brings the promotion card back.
        assertTrue(promotion in cardTexts())
    }

    @Test
    fun anIntegrationTurnedOnBeforeAsksToSignInAgainAndStaysSignedOut() {
        // This flag marks an integration that was turned on before.
        SettingsWriter.putBoolean(sesame.preferences, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", true)
        Phone.install("ninja.sesame.app.edge", "Sesame")
        val title = app.getString(R.string.niagarald_force_sign_out_error_title)
        // Waits for the forced sign-out dialog.
        waitFor { title in shown() }
        assertTrue(app.getString(R.string.niagarald_sign_in_button) in shown())
        // Signing in finds no sign-in here: still signed out.
        home.window.decorView.findViewById<View>(R.id.positive_button)!!.performClick()
        settle()
        assertFalse(title in shown())
        assertFalse(sesame.isReady)
    }

    @Test
    fun askingToEnableOpensTheDialogUnlessNothingChanges() {
        // Off and asked to stay off: nothing to change.
        assertTrue(sesame.setIntegrationEnabled(false, null))
        assertFalse(app.messageSink.hasDialog())
        // Asking to turn it on returns false and opens a dialog instead of changing anything.
        assertFalse(sesame.setIntegrationEnabled(true) { })
        assertTrue(app.messageSink.hasDialog())
    }

    @Test
    fun aSesameShortcutIsOneItemUntilTheIconsChangeAndLaunchesNothingWhileSignedOut() {
        // A shortcut with a single call action.
        val call = SesameShortcut("s1", "app.phone", null, listOf(ShortcutAction("call", "Call Ann", Intent(Intent.ACTION_CALL))))
        val item = sesame.getOrCreateShortcut(call)!!
        // Asking again for the same shortcut gives back the cached item.
        assertSame(item, sesame.getOrCreateShortcut(call))
        // The key's first part is 1 here and 2 once the item is made again below; the second part
        // stays 4.
        assertEquals(EntryKey(1, 4), item.key)
        assertEquals("Call Ann", item.label)
        // A new icon shape drops the cached items: the shortcut gets a new item and id.
        sesame.preferences.edit().putString("dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH", "M0 0").commit()
        val again = sesame.getOrCreateShortcut(call)!!
        assertNotSame(item, again)
        assertEquals(EntryKey(2, 4), again.key)

        // Launching while signed out starts no activity.
        again.launch(app.launcherComponent, null, null, null)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
