/*
 * The contract between the toolbar's search field and the search screen, plus small related types:
 * the request a query makes, a screen's two-tier suggestions, the empty-query source and the
 * toolbar event. clearQuery's default only reloads when the implementer is also a ScreenBase;
 * otherwise it does nothing.
 */
package app.core

/** What the toolbar's search field tells the search screen (SearchSuggestionsPresenter). */
interface SearchCallbacks {
    /** The field now holds [query]. */
    fun setQuery(query: String)

    /**
     * The field was cleared: the results of the old query go. The screen loads its results anew, which runs once the
     * caller has emptied its query (the load is launched, not run at once).
     */
    fun clearQuery() {
        (this as? ScreenBase)?.refreshResults()
    }

    /** The request the field's query makes, for a search outside the launcher. */
    fun createSearchRequest(): SearchRequest
}

/** A search for [query]; [thinResults] asks only for the results' names, not their content. */
data class SearchRequest(val query: String, val thinResults: Boolean)

/** What a screen's suggestions are: [topSuggestions] shown first, then [suggestions]. */
class SuggestionsResult(val topSuggestions: List<Any>, val suggestions: List<Any>)

/** What the search suggests while its query is empty. */
fun interface EmptyQueryProvider {
    /**
     * Answers the suggestions for the given presenter as a list of Any, the same element type
     * SuggestionsResult uses.
     */
    fun getEmptyQuerySuggestions(screen: SearchSuggestionsPresenter): List<Any>
}

/** The search history; nothing records one. */
interface HistoryStore

/** The toolbar over the search screen; the screen reaches it through [ListenerHub.uiEvents]. */
interface ToolbarDelegate

/** What the toolbar is asked to do, told through [ListenerHub.uiEvents]. */
enum class LauncherEvent {
    /**
     * Asks the toolbar to show the keyboard for its edit text.
     */
    SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT,
}
