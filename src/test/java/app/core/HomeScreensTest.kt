/*
 * Drives the launcher's home, all-apps and search screens, with apps installed through Phone once
 * the model has loaded. The component and its presenter must come from the app's Koin container,
 * and switching screens must publish the screen kind and the listed rows. Newly installed apps
 * must appear without a restart. The floating button, back, the home intent and vertical pulls on
 * the list must move between the screens, with the main looper idled after each action.
 */
package app.core

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.ui.HomeActivity
import android.view.ContextThemeWrapper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dralalio.launcher.LauncherApplication
import dralalio.launcher.Phone
import dralalio.launcher.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The home screen as the app builds it at start: LauncherComponent, the item list presenter and its screens. */
// Native graphics, as on a phone: LauncherActivityInfo trims its labels by the glyphs that Paint finds.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    /**
     * Read anew on each use, so it is the application of the test being run.
     */
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication

    /** Apps are installed once the launcher has loaded its model, as on a phone where it runs already. */
    @Before
    fun started() = eventually { assertTrue(app.modelLoader.job.isCompleted) }

    @Test
    fun launcherComponentTakesItsPartsFromTheContainerAndWiresTheItemListPresenter() {
        val component = app.launcherComponent

        // The component is the same object the container hands out, not a copy.
        assertSame(component, get<LauncherComponent>())
        val home = component.homeController
        assertSame(component, home.owner)
        // The first screen is a state with its toolbar shown.
        assertTrue(home.currentScreen is ScreenState && home.currentScreen.isToolbarShown)
        assertSame(home.homeScreen, home.sheet.parent)
        assertTrue(component.listenerHub.callbacks.listeners.contains(home))
        assertSame(get<ScreenHolder>(), home.homeScreen.screenHolder)
        assertSame(get<ScrollManager>(), component.scrollManager)
    }

    @Test
    fun screensSwitchAndPublishTheirKindAndRowsAndFollowInstalledApps() {
        Phone.install("app.beta", "Beta")
        Phone.install("app.alpha", "Alpha")
        val home = app.launcherComponent.homeController

        // applyScreen reports true when it switches, and false when home is already shown.
        assertTrue(home.applyScreen())
        idle()
        assertEquals(ItemKind.HOME, home.stateLiveData.value)
        // Apps are listed by label after a spacer row, Alpha before Beta, though Beta was
        // installed first.
        eventually { assertEquals(listOf("spacer", "Alpha", "Beta"), rows(home.adapter)) }
        assertFalse(home.applyScreen())

        get<Navigator>().navigate()
        idle()
        assertEquals(ItemKind.ALL, home.stateLiveData.value)
        // All apps adds the launcher's own Settings and What's new entries after the installed
        // apps.
        eventually { assertEquals(listOf("spacer", "Alpha", "Beta", "Settings", "What's new"), rows(home.adapter)) }

        Phone.install("app.bravo", "Bravo")
        idle()
        // Bravo lands between Beta and the launcher's entries without any reload by the test.
        eventually { assertEquals(listOf("spacer", "Alpha", "Beta", "Bravo", "Settings", "What's new"), rows(home.adapter)) }
        home.applyScreen()
        idle()
        // Back on home, the list shows the three apps and not the launcher's entries.
        eventually { assertEquals(listOf("spacer", "Alpha", "Beta", "Bravo"), rows(home.adapter)) }
    }

    @Test
    fun theHomeButtonWithNoAppsOnHomeOpensTheNoFavoritesDialogWhoseAddLeadsToAllApps() {
        val started = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = started.get()
        val home = app.launcherComponent.homeController
        // With no app installed, home lists only its spacer.
        eventually { assertEquals(listOf("spacer"), rows(home.adapter)) }
        // Home pressed on search shows the home list loaded anew, whose button asks as home's does.
        home.openSearch()
        started.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        eventually { assertEquals(listOf("spacer"), rows(home.adapter)) }
        // The button on an empty home opens the no-favourites dialog, whose negative button is the
        // add action.
        activity.findViewById<FloatingActionButton>(dralalio.launcher.R.id.fab)!!.performClick()
        eventually { assertTrue(activity.contentView.findViewById<android.view.View>(dralalio.launcher.R.id.negative_button) != null) }
        val add = activity.contentView.findViewById<android.widget.TextView>(dralalio.launcher.R.id.negative_button)!!
        assertEquals(app.getString(dralalio.launcher.R.string.dialog_no_favorites_negative), add.text.toString())
        add.performClick()
        // Add switches to all apps.
        eventually { assertEquals(ItemKind.ALL, home.stateLiveData.value) }
    }

    @Test
    fun allAppsPageListsHeaderSpacerAppsThenSpecialItemsAndItsButtonOpensSearch() {
        Phone.install("app.alpha", "Alpha")
        Phone.install("app.beta", "Beta")
        val home = app.launcherComponent.homeController
        val page = home.sheet
        home.transitionTo(page)
        idle()

        eventually {
            // Past the first three items come the launcher's own entries, checked by their key
            // ids.
            assertEquals(listOf(24, 21), home.adapter.items.drop(3).map { (it as ItemHost).item.key.id })
            val sections = page.scrollManager.items
            // Each section pairs its title with a position; the untitled first one sits at -1.
            assertEquals(listOf("" to -1, "A" to 1, "B" to 2, "Launcher" to 3), sections.map { it.title.text to it.position })
            assertSame(sections, page.scrollManager.itemsLiveData.value)
        }
        // The launcher's own entries open its settings and their what's new.
        val opened = home.adapter.items.drop(3).map {
            (it as ItemHost).item.launch(app.launcherComponent)
            shadowOf(app).nextStartedActivity
        }
        // Both entries open the settings activity, only the second asking for what's new.
        assertEquals(List(2) { SettingsActivity::class.java.name }, opened.map { it.component?.className })
        assertEquals(listOf(false, true), opened.map { it.getBooleanExtra(SettingsActivity.EXTRA_WHATS_NEW, false) })

        // A Material theme is needed to create a floating button outside the activity.
        page.onFabClick(FloatingActionButton(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)))
        assertTrue(home.currentScreen is SearchSuggestionsPresenter)
        assertEquals(ItemKind.SEARCH, home.stateLiveData.value)
    }

    @Test
    fun pullsOnHomePeekTheStatusBarOpenSearchUpwardsAndCloseItDownwards() {
        Phone.install("app.alpha", "Alpha")
        // visible attaches the window, so the touch events below reach the list.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        // The rows' animations end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val home = app.launcherComponent.homeController
        val events = ArrayList<Any>()
        app.launcherComponent.listenerHub.uiEvents.listeners.add { events.add(it) }
        val list = activity.findViewById<RecyclerView>(dralalio.launcher.R.id.list)!!

        pull(list, 40f, 100f, 400f, 60f)
        // A pull down and back up peeks the status bar and hides it again, staying on home.
        assertEquals(listOf(StatusBarAction.PEEK_STATUS_BAR, StatusBarAction.HIDE_STATUS_BAR), events)
        assertEquals(ItemKind.HOME, home.currentState)

        pull(list, 400f, 40f)
        // A pull up opens search; a pull down closes it back to home.
        assertEquals(ItemKind.SEARCH, home.currentState)
        pull(list, 40f, 400f)
        assertEquals(ItemKind.HOME, home.currentState)
    }

    @Test
    fun theFabBackAndHomeMoveBetweenHomeAllAppsAndSearchAndHomeSurvivesBack() {
        Phone.install("app.alpha", "Alpha")
        val started = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = started.get()
        val home = app.launcherComponent.homeController
        val fab = activity.findViewById<FloatingActionButton>(dralalio.launcher.R.id.fab)!!
        val shown = ArrayList<ItemKind?>()
        // Each press records the state after posted work has run.
        fun press(control: () -> Unit) { control(); idle(); shown += home.currentState }
        idle()

        press { fab.performClick() }
        press { fab.performClick() }
        press { activity.onBackPressed() }
        press { fab.performClick() }
        press { activity.onBackPressed() }
        press { activity.onBackPressed() }
        // Trace: the button goes from home to all apps to search, back returns to home, and back
        // on home stays there without finishing the activity.
        assertEquals(listOf(ItemKind.ALL, ItemKind.SEARCH, ItemKind.HOME, ItemKind.ALL, ItemKind.HOME, ItemKind.HOME), shown)
        assertFalse(activity.isFinishing)
        // Home pressed on all apps: the home list, loaded anew.
        fab.performClick()
        started.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        // The current screen is then a ScreenRequest rather than a state.
        assertTrue(home.currentScreen is ScreenRequest)
    }

    @Test
    fun aDragOnTheButtonOfAllAppsOpensSearchAndIsNoClick() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val home = app.launcherComponent.homeController
        val fab = activity.findViewById<FloatingActionButton>(dralalio.launcher.R.id.fab)!!
        get<Navigator>().navigate()
        idle()
        val events = ArrayList<Any>()
        app.launcherComponent.listenerHub.uiEvents.listeners.add { events.add(it) }
        val start = SystemClock.uptimeMillis()
        // Every event carries the same time; only y moves, 20 pixels upward.
        fun touch(action: Int, y: Float) = fab.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, action, 20f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 40f)
        touch(MotionEvent.ACTION_MOVE, 20f)
        // The move alone opens search, before the finger is lifted.
        assertEquals(ItemKind.SEARCH, home.currentState)
        touch(MotionEvent.ACTION_UP, 20f)
        idle()
        // Search's button would ask for the keyboard: the drag did not click it.
        assertEquals(emptyList<Any>(), events)
    }

    /** A finger put down on the list at the first y, moved through the others and lifted at the last, 100 ms each. */
    private fun pull(list: RecyclerView, vararg ys: Float) {
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, i: Int) {
            // x stays at 100 while y follows ys; each event time is 100 ms after the one before.
            val event = MotionEvent.obtain(start, start + 100L * i, action, 100f, ys[i], 0)
            list.dispatchTouchEvent(event)
            // Events come from a shared pool, so each is handed back once dispatched.
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0)
        for (i in 1 until ys.size) send(MotionEvent.ACTION_MOVE, i)
        // The lift reuses the last y, so a pull given two ys moves once.
        send(MotionEvent.ACTION_UP, ys.size - 1)
        idle()
    }

    /** What the app's own container hands out. */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Prompt cards are left out; any row that hosts no item reads as spacer.
     */
    private fun rows(adapter: ItemAdapter) = adapter.items.filter { it !is PromptCardItem }.map { if (it is ItemHost) it.item.label else "spacer" }

    /**
     * Runs the main looper's tasks due now without advancing its clock; delayed work needs
     * idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
