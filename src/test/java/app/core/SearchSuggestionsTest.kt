package app.core

import android.os.Looper
import android.view.ContextThemeWrapper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dralalio.launcher.LauncherApplication
import dralalio.launcher.Phone
import java.time.Duration
import org.junit.Assert.assertEquals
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

    @Before
    fun started() = eventually { assertTrue(app.modelLoader.job.isCompleted) }

    @Test
    fun aTypedQueryListsTheAppsItFindsThenTheWebSearch() {
        Phone.install("app.maps", "Maps")
        Phone.install("app.mail", "Mail")
        Phone.install("app.notes", "Notes")
        val home = app.launcherComponent.homeController
        home.applyScreen()
        eventually { assertTrue("Notes" in rows(home.adapter)) }

        assertTrue(home.openSearch())
        assertEquals(ItemKind.SEARCH, home.stateLiveData.value)
        val search = home.currentScreen as SearchSuggestionsPresenter
        search.setQuery("m")
        // One character: the apps only, no web search.
        eventually { assertEquals(listOf("Mail", "Maps"), rows(home.adapter)) }
        search.setQuery("MA")
        eventually { assertEquals(listOf("Mail", "Maps", "web"), rows(home.adapter)) }
        search.setQuery("map")
        eventually { assertEquals(listOf("Maps", "web"), rows(home.adapter)) }

        search.clearQuery()
        assertEquals("", search.query)
    }

    @Test
    fun theFabAsksTheToolbarForTheKeyboard() {
        val hub = app.launcherComponent.listenerHub
        val events = mutableListOf<Any>()
        hub.uiEvents.listeners.add { events += it }
        val home = app.launcherComponent.homeController
        home.openSearch()
        home.currentScreen.onFabClick(
            FloatingActionButton(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)))
        assertEquals(listOf<Any>(LauncherEvent.SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT), events)
    }

    private fun rows(adapter: ItemAdapter) = adapter.items.map { if (it is ItemHost) it.item.label else if (it is SearchPromptRow) "web" else "row" }

    /** Time passes while waiting, so that the debounced suggestions load. */
    private fun eventually(check: () -> Unit) = eventually({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }, check)
}
