/*
 * Tests how the launcher's MessageSink shows dialogs on a real HomeActivity. It covers replacing a
 * dialog and bringing it back, awaited prompts and their results, picking items, the host's policy
 * filter and dismissal on a home press. It also covers the ready-made builder actions. Each test
 * reads the screen through shown, which collects the visible texts of the content view, and moves
 * time with settle, which advances the paused main looper. awaiting starts a suspending call so
 * its dialog is up before the test clicks, and gives back a reader that stays null until the call
 * returns.
 */
package dralalio.launcher.dialog

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.ActivityHost
import app.core.BottomSheetDialog
import app.core.BottomSheetRecyclerDialog
import app.core.DialogBase
import app.core.DialogBuilder
import app.core.DialogParams
import app.core.DialogPolicy
import app.core.DialogResult
import app.core.EntryKey
import app.core.NoFavoritesDialogAction
import app.core.NonDismissableDialog
import app.core.ProState
import app.core.ProUpsell
import app.core.ItemLaunch
import app.core.ShowTooltipAction
import app.core.SignOutController
import app.core.SignOutErrorAction
import app.core.StartActivityAction
import app.core.UpsellSource
import app.core.WeeklyUsageReport
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DialogManagerTest {
    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own activity,
     * application and sink.
     */
    private val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    private val home: HomeActivity = controller.get()
    private val sink = (home.application as LauncherApplication).messageSink

    /**
     * Runs every main-looper task due within one second of virtual time, including posted
     * animations.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The texts the dialogs on screen show, in order. */
    private fun shown(view: View = home.contentView, out: MutableList<String> = mutableListOf()): List<String> {
        // A view that is not VISIBLE ends the walk for its whole subtree, so hidden or removed
        // dialogs add nothing.
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
        // The walk does not descend into the view with id list, so rows of the home list never mix
        // with dialog texts.
        if (view is ViewGroup && view.id != R.id.list) for (i in 0 until view.childCount) shown(view.getChildAt(i), out)
        return out
    }

    private fun click(id: Int) {
        // The !! makes the test fail at once when the button is not on screen.
        home.contentView.findViewById<View>(id)!!.performClick()
        settle()
    }

    private fun <T> awaiting(block: suspend () -> T): () -> T? {
        var result: T? = null
        // UNDISPATCHED runs the block at once up to its first suspension, so the dialog is
        // requested before settle.
        MainScope().launch(start = CoroutineStart.UNDISPATCHED) { result = block() }
        settle()
        // The returned lambda reads result when called; it gives null while the call is still
        // pending, and also when the call itself returned null.
        return { result }
    }

    @Test
    fun aNewDialogReplacesTheCurrentOneWhichComesBackWhenItCloses() {
        sink.newDialog { setTitle("First"); setPositiveButton(R.string.button_done) }
        // Both dialogs are queued before anything runs, so after settle the second is shown and
        // the first waits behind it.
        sink.newDialog { setTitle("Second"); setPositiveButton(R.string.button_done) }
        settle()
        assertEquals(listOf("Second", "Done"), shown())
        val sheet = home.currentDialog as BottomSheetDialog<*>
        // A sheet first appears in the collapsed state.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.behavior.state)

        click(R.id.positive_button)
        // Closing the second dialog marks its sheet as removed and shows the first again.
        assertTrue(sheet.removed)
        assertEquals(listOf("First", "Done"), shown())
    }

    @Test
    fun showAndAwaitReturnsThePressedButton() {
        val result = awaiting { sink.showAndAwait { setTitle("Ask"); setPositiveButton(R.string.button_done) } }
        click(R.id.positive_button)
        assertEquals(DialogResult.POSITIVE, result())
        assertFalse(sink.hasDialog())
    }

    @Test
    fun showAndAwaitGivesNeutralWhenCancelledOrAfterFiveMinutes() {
        // A back press cancels a cancelable prompt, which answers NEUTRAL and closes it.
        val cancelled = awaiting { sink.showAndAwait { setTitle("Ask"); setPositiveButton(R.string.button_done) } }
        home.onBackPressed()
        settle()
        assertEquals(DialogResult.NEUTRAL, cancelled())
        assertFalse(sink.hasDialog())

        // With cancelable = false the back press has no effect, as the check that the dialog is
        // still there shows.
        val result = awaiting { sink.showAndAwait(cancelable = false) { setTitle("Ask"); setPositiveButton(R.string.button_done) } }
        home.onBackPressed()
        settle()
        assertTrue(sink.hasDialog())
        // Advancing five minutes of virtual time lets the prompt time out, which answers NEUTRAL
        // and closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals(DialogResult.NEUTRAL, result())
        assertFalse(sink.hasDialog())
    }

    @Test
    fun anAwaitedPromptReplacedAndBroughtBackStillAnswersOnce() {
        val result = awaiting { sink.showAndAwait { setTitle("Ask"); setPositiveButton(R.string.button_done) } }
        sink.newDialog { setTitle("Meanwhile"); setNegativeButton(R.string.button_cancel) }
        settle()
        // Closing the dialog that replaced the prompt does not answer it: the result stays null
        // and "Ask" returns.
        click(R.id.negative_button)
        assertNull(result())
        assertEquals(listOf("Ask", "Done"), shown())
        click(R.id.positive_button)
        // Only the button pressed on the restored prompt answers it.
        assertEquals(DialogResult.POSITIVE, result())
    }

    @Test
    fun awaitCollectionReturnsThePickedItems() {
        val picked = awaiting {
            sink.awaitCollection<Int> { setTitle("Pick"); addItem(1, "One"); addItem(2, "Two") }
        }
        assertEquals(listOf("Pick", "One", "Two", "Done"), shown())
        (home.currentDialog as BottomSheetRecyclerDialog<*>).recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Item 1 is "Two". The bottom button, shown as "Done", confirms the choice, so the result
        // is [2].
        click(R.id.bottom_button)
        assertEquals(listOf(2), picked()!!.toList())
    }

    @Test
    fun theHostShowsOnlyDialogsOfItsPolicy() {
        // A dialog with the NONE policy is never attached by this host, which shows only HOME
        // dialogs.
        val elsewhere = sink.newDialog(policy = DialogPolicy.NONE) { setTitle("Elsewhere") }
        settle()
        assertFalse(elsewhere.isAttached)
        assertEquals(emptyList<String>(), shown())
    }

    /** A sheet with a header and no list, which only a forced dismissal removes. */
    class Pinned(private val config: DialogBase.Config) : NonDismissableDialog() {
        /**
         * Builds a recycler sheet titled "Pinned" with no items; the host passed in is the one it
         * attaches to.
         */
        override suspend fun createDialog(host: ActivityHost) = BottomSheetRecyclerDialog<Pinned>(host, this, config, "Pinned", true)
    }

    @Test
    fun homePressedDismissesDialogsANonDismissableOneToo() {
        sink.newDialog { setTitle("Plain") }
        settle()
        // The launcher receives a home press as a new ACTION_MAIN intent, which dismisses a plain
        // dialog.
        controller.newIntent(Intent(Intent.ACTION_MAIN))
        settle()
        assertFalse(sink.hasDialog())

        val pinned = Pinned(DialogBase.Config(sink, DialogParams(home)))
        sink.show(pinned)
        settle()
        // dismissCurrent returns false and leaves the dialog in place because it cannot be
        // dismissed this way.
        assertFalse(sink.dismissCurrent())
        assertSame(pinned, sink.currentDialog())
        assertEquals(listOf("Pinned", "PRO"), shown())
        // The same home press also removes the pinned dialog.
        controller.newIntent(Intent(Intent.ACTION_MAIN))
        settle()
        assertFalse(sink.hasDialog())
    }

    @Test
    fun noFavoritesDialogNavigatesFromItsNegativeButton() {
        var navigated = false
        // The action is cast to the builder's receiver function type so that it can be passed as
        // builderAction.
        @Suppress("UNCHECKED_CAST")
        sink.newDialog(builderAction = NoFavoritesDialogAction { navigated = true } as DialogBuilder.Builder.() -> Unit)
        settle()
        assertEquals(
            listOf("No favorites yet", home.getString(R.string.add_to_favorites_explanation), "Add favorites", "Okay"),
            shown(),
        )
        // The negative button, labelled "Add favorites", calls the navigate callback and closes
        // the dialog.
        click(R.id.negative_button)
        assertTrue(navigated)
        assertFalse(sink.hasDialog())
    }

    @Test
    fun signOutPromptSignsInFromItsPositiveButton() {
        val answers = mutableListOf<String>()
        val controller = object : SignOutController {
            override fun signIn() { answers += "sign in" }
            override fun cancel() { answers += "cancel" }
        }
        @Suppress("UNCHECKED_CAST")
        sink.newDialog(builderAction = SignOutErrorAction(controller) as DialogBuilder.Builder.() -> Unit)
        settle()
        // Index 3 is the positive button's text, after the title, the message and the negative
        // button.
        assertEquals("Sign in", shown()[3])
        click(R.id.positive_button)
        assertEquals(listOf("sign in"), answers)
    }

    @Test
    fun unpaidProFeatureOffersTheUpgradeAndKeepsTheToggleOff() {
        val offered = mutableListOf<UpsellSource>()
        val upsell = object : ProUpsell {
            // Every call to offer records its source, so the test can check how often the offer
            // was made and from where.
            override fun offer(variant: Boolean, source: UpsellSource) = object : ProUpsell.Offer {
                override val title = "Upgrade"
                override val subtitle = null
                override suspend fun purchase(dialog: app.core.BuilderDialog) {}
            }.also { offered += source }
        }
        var changed: Boolean? = null
        // ProState gives false and the toggle starts disabled; changed records any value handed to
        // the callback.
        sink.newDialog { setTitle("Feature"); setProFeatureButtons(ProState { false }, upsell, isEnabled = false) { changed = it } }
        settle()
        // The title starts with the pro badge: an image over a space, then a space.
        assertEquals(listOf("  Feature", "Keep disabled", "Upgrade"), shown())
        // Showing the dialog asks for an offer exactly once, with FEATURE_PREVIEW as the source.
        assertEquals(listOf(UpsellSource.FEATURE_PREVIEW), offered)
        click(R.id.negative_button)
        // "Keep disabled" closes the dialog without calling the toggle callback, so changed stays
        // null.
        assertNull(changed)
    }

    @Test
    fun tooltipShowsForTheTaggedViewOfTheContent() {
        val longClicked = mutableListOf<View>()
        sink.newDialog {
            setTitle("Tip")
            setContentView(R.layout.dialog_content_loading_location) { view ->
                val target = view.findViewById<View>(R.id.animation_view)!!
                target.tag = "tip"
                target.contentDescription = "Loading"
                target.setOnLongClickListener { longClicked += it; true }
                // The action finds the view tagged "tip" inside the content, sets its content
                // description as the tooltip text and long-clicks it, which the next assertions
                // check.
                ShowTooltipAction("tip").invoke(this, view)
            }
        }
        settle()
        val target = home.contentView.findViewById<View>(R.id.animation_view)!!
        assertEquals(listOf(target), longClicked)
        assertEquals("Loading", target.tooltipText)
    }

    @Test
    fun weeklyUsageReportListsLastWeeksLaunchesInMonospace() {
        val db = (home.application as LauncherApplication).database
        val now = System.currentTimeMillis()
        Executors.newSingleThreadExecutor().submit {
            // One launch happened a minute ago and one eight days ago (8 × 86,400,000 ms). Only
            // the first falls in the last week, and both inserts run on a worker thread.
            db.ocDao().insert(ItemLaunch(now - 60_000, 0, 0, EntryKey(7, 1), 0))
            db.ocDao().insert(ItemLaunch(now - 8 * 86_400_000L, 0, 0, EntryKey(8, 1), 0))
        }.get()
        val done = awaiting { sink.WeeklyUsageReport(db) }
        // The report reads the database off the main thread, so this polls up to 100 times, each
        // time sleeping 20 ms and settling until the call returns.
        repeat(100) { if (done() == null) { Thread.sleep(20); settle() } }
        // Formats the recent launch's time the way the report line is expected to show it, as
        // day.month.year hour:minute in the default locale.
        val date = SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(Date(now - 60_000))
        assertEquals(listOf("Last week's usage", "EntryKey(id=7, type=1) $date\n"), shown())
        val body = home.contentView.findViewById<TextView>(R.id.message_text_view)!!.text as Spanned
        // single() requires exactly one TypefaceSpan over the body, and that span must use the
        // monospace typeface.
        assertSame(Typeface.MONOSPACE, body.getSpans(0, body.length, TypefaceSpan::class.java).single().typeface)
    }

    @Test
    fun startActivityActionStartsANewTaskFromTheViewOrToastsWhenNothingAnswers() {
        val intent = Intent(Intent.ACTION_VIEW)
        val view = home.contentView
        // Given a view, the action starts the intent itself with FLAG_ACTIVITY_NEW_TASK and the
        // view's bounds as the source bounds.
        StartActivityAction(intent, home, null).invoke(null, view, null)
        val started = shadowOf(home).nextStartedActivity
        assertSame(intent, started)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The view sits at the window's origin, so its bounds are 0, 0 to its width and height.
        assertEquals(Rect(0, 0, view.width, view.height), started.sourceBounds)

        // From now on Robolectric throws ActivityNotFoundException for intents no activity
        // resolves, so the action's fallback runs.
        shadowOf(home.application).checkActivities(true)
        // With no view and nothing to answer the intent, the action shows the "app not available"
        // toast instead.
        StartActivityAction(Intent(Intent.ACTION_VIEW), home, null).invoke(null, null, null)
        assertEquals(home.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast())
    }
}
