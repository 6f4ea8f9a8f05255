/*
 * Robolectric tests of search on the home screen. Queries go in through the
 * SearchSuggestionsPresenter that the home controller opens, or through the toolbar's search
 * field, and results come out as the rows of the home adapter. Each test installs fake apps, waits
 * for them to appear, then checks which app labels follow each query and whether the web-search
 * row does. Suggestions are debounced, so every check runs through eventually, which advances the
 * main looper's clock in 100 ms steps between tries.
 */
package app.core

import android.os.Looper
import android.view.ContextThemeWrapper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dralalio.launcher.LauncherApplication
import dralalio.launcher.Phone
import java.time.Duration
import ninja.sesame.lib.bridge.v1.SearchResults
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The search screen as the app builds it: the home controller opens it, a typed query lists what it finds. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionsTest {
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication

    /**
     * Holds each test until the model loader's job has completed.
     */
    @Before
    fun started() = eventually { assertTrue(app.modelLoader.job.isCompleted) }

    @Test
    fun aTypedQueryListsTheAppsItFindsThenTheWebSearch() {
        Phone.install("app.maps", "Maps")
        Phone.install("app.mail", "Mail")
        Phone.install("app.notes", "Notes")
        val home = app.launcherComponent.homeController
        // Applies the home screen so its adapter lists the installed apps before search opens.
        home.applyScreen()
        eventually { assertTrue("Notes" in rows(home.adapter)) }

        // openSearch returns true when it switches to search, and the state LiveData then reads
        // SEARCH.
        assertTrue(home.openSearch())
        assertEquals(ItemKind.SEARCH, home.stateLiveData.value)
        val search = home.currentScreen as SearchSuggestionsPresenter
        search.setQuery("m")
        // One character: the apps only, no web search.
        eventually { assertEquals(listOf("Mail", "Maps"), rows(home.adapter)) }
        // Matching ignores case, and from two characters on the web-search row follows the apps.
        search.setQuery("MA")
        eventually { assertEquals(listOf("Mail", "Maps", "web"), rows(home.adapter)) }
        // Mail comes before Maps though Maps was installed first, and "map" drops Mail.
        search.setQuery("map")
        eventually { assertEquals(listOf("Maps", "web"), rows(home.adapter)) }

        // A later round of results for the same term replaces the first.
        search.onComplete(SearchResults(1, "map"))
        search.onComplete(SearchResults(2, "map"))
        // Only the later iteration, 2, is kept.
        assertEquals(2, search.searchResults!!.iter)

        // clearQuery leaves the query as the empty string.
        search.clearQuery()
        assertEquals("", search.query)
    }

    @Test
    fun theFabAsksTheToolbarForTheKeyboard() {
        val hub = app.launcherComponent.listenerHub
        val events = mutableListOf<Any>()
        // Records every UI event the hub sends from here on.
        hub.uiEvents.listeners.add { events += it }
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.search_field)!!
        app.launcherComponent.homeController.openSearch()
        // Opening search alone does not focus the field.
        assertFalse(field.hasFocus())
        // The FAB click sends exactly one event, the keyboard request, and the field has focus
        // afterwards.
        activity.findViewById<FloatingActionButton>(R.id.fab)!!.performClick()
        assertEquals(listOf<Any>(LauncherEvent.SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT), events)
        assertTrue(field.hasFocus())
    }

    @Test
    fun theToolbarFieldSearchesWhatIsTypedAndItsActionKeyOpensTheFirstApp() {
        Phone.install("app.maps", "Maps")
        Phone.install("app.mail", "Mail")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val home = app.launcherComponent.homeController
        eventually { assertTrue("Maps" in rows(home.adapter)) }
        val field = activity.findViewById<EditText>(R.id.search_field)!!
        // The empty field's action key selects nothing, on home or on all apps.
        val launched = { home.adapter.items.filterIsInstance<ItemHost>().count { it.item.itemId > System.currentTimeMillis() } }
        field.onEditorAction(EditorInfo.IME_ACTION_GO)
        // Moves to the all-apps sheet for the second empty action.
        home.transitionTo(home.sheet)
        eventually { assertTrue("Maps" in rows(home.adapter)) }
        field.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertEquals(0, launched())

        field.setText("ma")
        // Typing switches the controller to the SEARCH state at once, before the rows update.
        assertEquals(ItemKind.SEARCH, home.currentState)
        eventually { assertEquals(listOf("Mail", "Maps", "web"), rows(home.adapter)) }
        field.setText("zz")
        // With no app matching, only the web-search row is left.
        eventually { assertEquals(listOf("web"), rows(home.adapter)) }
        field.setText("")
        // An emptied field leaves no rows at all.
        eventually { assertEquals(emptyList<String>(), rows(home.adapter)) }

        field.setText("map")
        eventually { assertEquals(listOf("Maps", "web"), rows(home.adapter)) }
        // The first row is the best match, so the action key launches Maps.
        val maps = (home.adapter.items[0] as ItemHost).item
        field.onEditorAction(EditorInfo.IME_ACTION_GO)
        // The launch is logged on the item: the next log waits half an hour.
        assertTrue(maps.itemId > System.currentTimeMillis())
    }

    @Test
    fun anOlderQuerysRowsNeverReplaceANewerOnes() {
        Phone.install("app.mail", "Mail")
        val home = app.launcherComponent.homeController
        home.applyScreen()
        eventually { assertTrue("Mail" in rows(home.adapter)) }
        home.openSearch()
        val search = home.currentScreen as SearchSuggestionsPresenter
        // Seven characters match no app, leaving only the web row.
        search.setQuery("abcdefg")
        eventually { assertEquals(listOf("web"), rows(home.adapter)) }
        // One more character to a length of 8 waits half a second before it searches; "mai" searches at once.
        search.setQuery("abcdefgh")
        // Idling without advancing time keeps the eight-character query waiting out its
        // half-second delay.
        shadowOf(Looper.getMainLooper()).idle()
        search.setQuery("mai")
        eventually { assertEquals(listOf("Mail", "web"), rows(home.adapter)) }
        // A second passes, so the delayed "abcdefgh" search finishes after "mai"; its rows must
        // not replace the newer ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        eventually { assertEquals(listOf("Mail", "web"), rows(home.adapter)) }
    }

    /**
     * Names each row for the asserts: an app row by its label, the web-search prompt as "web",
     * anything else as "row".
     */
    private fun rows(adapter: ItemAdapter) = adapter.items.map { if (it is ItemHost) it.item.label else if (it is SearchPromptRow) "web" else "row" }

    /** Time passes while waiting, so that the debounced suggestions load. */
    private fun eventually(check: () -> Unit) = eventually({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }, check)
}
