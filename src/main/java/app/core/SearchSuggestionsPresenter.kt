/*
 * Presents search suggestions for the typed query and reloads them when search results arrive.
 * setQuery saves the old query, stores the new one and refreshes. loadSuggestions reads the
 * current query: when it is blank it returns empty-query suggestions; otherwise it debounces,
 * gathers app matches on the IO dispatcher, then adds cached shortcut bindings and a prompt row.
 * onComplete updates the shared searchResults field and triggers a reload, so the field's latest
 * value feeds the next load.
 */
package app.core

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.core.LauncherUtils.newDispatcher
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ninja.sesame.lib.bridge.v1.SearchResults
import ninja.sesame.lib.bridge.v1.SuggestOnComplete

class SearchSuggestionsPresenter(
    screen: AbstractScreen,
    payload: AbstractScreen.Payload,
    private val serviceConfig: ServiceConfig,
    private val textUtils: SearchTextUtils,
    private val appWatcher: ManagedAppWatcher,
    private val historyStore: HistoryStore,
    private val model: ItemStore,
    private val analytics: EventNotifier,
    private val listenerHub: ListenerHub,
    private val database: Database,
    private val toolbarDelegate: ToolbarDelegate,
    private val resolver: DataStore,
    private val clock: InstallClock,
    private val iconShapes: IconShapeManager
) : AbstractScreen(
    payload,
    ItemKind.SEARCH,
    intArrayOf(9),
    false,
    screen,
    8
), SuggestOnComplete, SearchCallbacks {


    /**
     * Orders matches by where the text was found in the label, so earlier positions sort first;
     * other must be a SuggestionMatch.
     */
    class SuggestionMatch(
        val item: LauncherItem,
        val position: Int
    ) : Comparable<Any> {
        override fun compareTo(other: Any): Int {
            other as SuggestionMatch
            // A match at index 0 against one at index 3 gives -3, so the prefix match sorts ahead.
            return position - other.position
        }
    }

    var query = ""
        private set
    private var backgroundDrawable: Drawable = TintedDrawable(context, R.drawable.ic_keyboard)
    var searchResults: SearchResults? = null
    /**
     * Holds the query from before the latest setQuery; debounce compares its length with the
     * current one.
     */
    private var previousQuery = ""

    private var loader = SuggestionLoader(loaderFactory.create())
    private var suggestions: List<ShortcutBinding> = emptyList()
    var emptyText = ""
    private val headerSection = newDispatcher {
        HeaderItemWrapper(SectionHeader(
            ColorDrawable(Color.TRANSPARENT),
            context.getString(R.string.web_suggestions_header)))
    }

    private val suggestionSection = newDispatcher {
        SuggestionSection(context, resolver, iconShapes, SuggestionsCallback(this))
    }
    /**
     * Read once at construction, so isTintBackground does not see later changes to this
     * preference.
     */
    private val tintAllAppsAndSearchBackground = sharedPreferences
        .getBoolean("dralalio.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND", true)


    companion object {
        // Waits before searching when the query lost one character, or grew by one
        // character to a length above 3 that is a power of two.
        suspend fun debounce(current: String, previous: String) {
            val currentLength = current.length
            val previousLength = previous.length
            if (Math.abs(previousLength - currentLength) != 1) {
                return
            }
            if (currentLength != previousLength - 1) {
                // Infix and binds looser than minus, so this is n and (n - 1), which is zero only
                // for powers of two: 8 and 7 gives 0, so the eighth typed character waits 500 ms,
                // while 6 and 5 gives 4 and returns at once.
                val withoutLowestBit = currentLength.toLong() and currentLength - 1.toLong()
                if (!(currentLength > 3 && withoutLowestBit == 0L)) {
                    return
                }
            }
            delay(500L /*debounceLengthMs*/)
        }
    }

    /**
     * Returns the first index of text in the label; with startsWithOnly, labels without that
     * prefix are rejected, so any match is at 0. Both checks are case-sensitive.
     */
    private fun findMatch(
        queryTerms: LauncherItem,
        text: String,
        startsWithOnly: Boolean
    ): SuggestionMatch? {
        if (startsWithOnly && !queryTerms.label.startsWith(text)) {
            return null
        }
        val index = queryTerms.label.indexOf(text)
        return if (index == -1) {
            null
        } else {
            SuggestionMatch(queryTerms, index)
        }
    }

    override fun clearQuery() {
        super.clearQuery()
        // "search" is logged only when a non-empty query is cleared.
        if (!TextUtils.isEmpty(query)) {
            analytics.logEvent("search")
        }
        query = ""
        // Resetting previousQuery too makes the next debounce measure from an empty query.
        previousQuery = query
    }

    override suspend fun loadSuggestions(): SuggestionsResult {
        val newSuggestions: MutableList<Any>
        // A local copy keeps one query value across the suspensions below even if setQuery changes
        // the field meanwhile.
        val query = this.query
        if (query.isEmpty()) {
            val emptySuggestions = withContext(Dispatchers.IO) { emptyQueryProvider?.getEmptyQuerySuggestions(this@SearchSuggestionsPresenter)
                ?: emptyList()
            }
            return SuggestionsResult(
                topSuggestions = emptySuggestions,
                suggestions = emptyList()
            )
        }
        // May suspend 500 ms before the rest of the load runs.
        debounce(query, previousQuery)
        val results = this.searchResults
        val apps = withContext(Dispatchers.IO) {
            Suggestions.querySuggestions(this@SearchSuggestionsPresenter, query, results)
        }
        // Row order is app matches, then shortcut bindings, then the prompt row.
        newSuggestions = mutableListOf()
        newSuggestions.addAll(apps)
        newSuggestions.addAll(this.suggestions)
        // The prompt row is left out when the normalized query has exactly one character.
        if (!this.isSingleCharQuery()) {
            newSuggestions.add(SearchPromptRow(context, this))
        }
        return SuggestionsResult(newSuggestions, emptyList())
    }

    fun isSingleCharQuery(): Boolean {
        return textUtils.normalize(query).length == 1
    }

    override fun createSearchRequest(): SearchRequest {
        return SearchRequest(query = query, thinResults = true)
    }

    override fun setQuery(query: String) {
        // previousQuery must be saved before the field is overwritten, or debounce would see no
        // length change.
        previousQuery = this.query
        this.query = query
        refreshResults()
    }

    override fun reset() {
        // A fresh loader is made before super.reset runs.
        loader = SuggestionLoader(loaderFactory.create())
        super.reset()
    }

    override fun getToolbarIcon(): Drawable {
        return backgroundDrawable
    }

    override fun isTintBackground(): Boolean {
        return tintAllAppsAndSearchBackground
    }

    override fun onFabClick(self: FloatingActionButton) {
        listenerHub.uiEvents.emit(LauncherEvent.SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT)
    }

    override fun onComplete(results: SearchResults) {
        val res = this.searchResults
        // Results are taken when none are held yet, when they come from a later iteration, or when
        // they are for a different term.
        if (res == null || res.iter < results.iter || res.queryTerm != results.queryTerm) {
            this.searchResults = results
            reloadSuggestions()
        }
    }
}
