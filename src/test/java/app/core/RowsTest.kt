/*
 * Robolectric tests of three kinds of list row, each built by hand and bound with attachView to a
 * holder made by the application's item adapter for its view type. Rows that need a real app first
 * install one with Phone.install and poll the DataSource until the launcher model has taken it in.
 * The tests then read what the holder's views show, and what a click, a bind or a toggle does to
 * the adapter, a callback or the row's own state.
 */
package app.core

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.FrameLayout
import dralalio.launcher.LauncherApplication
import dralalio.launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class RowsTest {
    /**
     * A getter, so each use reads the running application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    private val adapter get() = app.launcherComponent.itemAdapter
    /**
     * Only a parent for onCreateViewHolder to inflate into; it is never shown.
     */
    private val parent by lazy { FrameLayout(app) }

    @Test
    fun popUpDescriptionTellsWhatCanBeDoneAndAClickShowsTheItemsRowsAnew() {
        Phone.install("app.alpha", "Alpha")
        val feed = GlobalContext.get().get<DataSource>()
        // The launcher model takes the new app in off the main thread.
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds of real time, idling the main looper between tries so
        // results posted back to it arrive.
        while (feed.onScreenShown().apps.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val alpha = feed.onScreenShown().apps.single()
        // Built expanded, so the row shows its full text.
        val row = PopUpDescriptionItem(alpha, app, ExpandState().apply { expanded = true })
        val holder = adapter.onCreateViewHolder(parent, row.viewType)

        row.attachView(holder)

        val text = (holder as DescriptionHolder).descriptionView.text as Spanned
        // The app's own label, Alpha, is worked into the hint.
        assertEquals("No notifications\nNothing else here yet. Edit Alpha to change it.", text.toString())
        val italic = text.getSpans(0, text.length, StyleSpan::class.java).single()
        // Only the edit hint is italic, and it is the only StyleSpan in the text.
        assertEquals("Edit Alpha", text.subSequence(text.getSpanStart(italic), text.getSpanEnd(italic)).toString())
        val changed = ArrayList<Int>()
        // The spacer takes position 0, so Alpha's host row is at position 1, the position the
        // click is expected to notify.
        adapter.items = listOf(SpacerItem(0), ItemHost(0, alpha, 0))
        adapter.registerAdapterDataObserver(object : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changed.add(positionStart)
            }
        })
        // handleClick returns true when it handles the click, and it marks only the app's row
        // changed, not the whole list.
        assertTrue(row.handleClick(adapter, holder, holder.itemView))
        assertEquals(listOf(1), changed)
    }

    @Test
    fun labeledIconRowShowsItsLabelAndLoadsItsIconOnce() {
        val row = Labeled("Weather")
        val holder = adapter.onCreateViewHolder(parent, row.viewType) as ImageHolder

        row.attachView(holder)
        // Idling runs the icon load that attachView starts, so the drawable is set before the
        // second bind.
        shadowOf(Looper.getMainLooper()).idle()
        // A second bind of the same row finds the icon already loaded, which is why loads stays at
        // 1.
        row.attachView(holder)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Weather", holder.textView.text.toString())
        assertSame(row.loaded, holder.imageView.drawable)
        assertEquals(1, row.loads)
        // Rows with different labels count as different items.
        assertFalse(row.sameItem(Labeled("News")))
    }

    @Test
    fun toggleRowShowsItsSwitchAsksForTheOtherStateAndItsHandleOnlyHints() {
        Phone.install("app.beta", "Beta")
        val feed = GlobalContext.get().get<DataSource>()
        val end = System.currentTimeMillis() + 10_000
        while (feed.onScreenShown().apps.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val beta = feed.onScreenShown().apps.single()
        val asked = ArrayList<Boolean>()
        // The callback records only the state it is asked to switch to.
        val row = TutorialToggleItem(app, beta, "Shown on home", 1L, beta.title,
            { _, checked, _ -> asked.add(checked) }, ToggleSettings(false), true, false)
        val holder = adapter.onCreateViewHolder(parent, row.viewType) as ToggleItemHolder

        row.attachView(holder)
        assertEquals("Beta", holder.textView.text.toString())
        assertEquals("Shown on home", holder.subtitleView.text.toString())
        // With no extra text for this row, its extra view is hidden.
        assertEquals(android.view.View.GONE, holder.extraView!!.visibility)
        assertTrue(holder.switchView.isChecked)

        // Binding on the switch asks for the opposite of the shown state, false. Binding on the
        // drag handle's touch area adds nothing to asked and only shows the tutorial toast.
        row.bindView(app.launcherComponent, holder, holder.switchView)
        row.bindView(app.launcherComponent, holder, holder.itemView.findViewById<android.view.View>(dralalio.launcher.R.id.button_touch_bounds)!!)
        assertEquals(listOf(false), asked)
        assertEquals(app.getString(dralalio.launcher.R.string.tutorial_drag_handle), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // toggle clears checked on this row, while the row built with ToggleSettings(true) keeps
        // it set.
        row.toggle()
        assertFalse(row.checked)
        val locked = TutorialToggleItem(app, beta, null, 2L, beta.title, { _, _, _ -> }, ToggleSettings(true), true, false)
        locked.toggle()
        assertTrue(locked.checked)
    }

    /**
     * A test row whose icon is a fixed drawable, with a count of how often loadIcon runs.
     */
    private class Labeled(label: String) : LabeledIconItem(0, label, 7L) {
        val loaded: Drawable = ColorDrawable()
        var loads = 0

        override suspend fun loadIcon(holder: ImageHolder): Drawable {
            loads++
            return loaded
        }
    }
}
