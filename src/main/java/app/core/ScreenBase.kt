/*
 * Default behaviour shared by launcher screens, which are always used as an AbstractScreen. reload
 * launches loadItems in the screen's scope, stores the rows and scroll-bar sections, and refreshes
 * the screen if it is still wanted. By default, loadItems turns loadSuggestions into rows.
 * Subclasses override the loaders and the look hooks.
 */
package app.core

import android.graphics.drawable.Drawable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * What every screen of the launcher offers besides what [AbstractScreen] holds: its rows, loaded by [loadItems], and
 * the look of the toolbar, the background and the floating button while it is shown.
 */
abstract class ScreenBase(
    /** Ids of the unread badges the screen shows. */
    @JvmField val unreadBadgeIds: IntArray,
    @JvmField val enabled: Boolean
) {
    /** Whether the toolbar has been asked to show over this screen. */
    var isToolbarShown = false
        /**
         * Only showToolbar sets it, and nothing here clears it.
         */
        private set

    /** Makes the loader of each round of the screen's suggestions. */
    @JvmField
    val loaderFactory = SuggestionLoader.Factory()

    /** What a screen with suggestions offers while its query is empty; none unless one is set. */
    @JvmField
    var emptyQueryProvider: EmptyQueryProvider? = null

    /**
     * The rows of the screen and the sections of its scroll bar. By default a row for each of its suggestions
     * ([loadSuggestions]), the top ones first: an item's row shows the item, other suggestions are rows themselves.
     */
    open suspend fun loadItems(): LoadResult {
        // This cast throws ClassCastException unless the screen is an AbstractScreen, so this
        // default only works for AbstractScreen subclasses.
        val screen = this as AbstractScreen
        val result = loadSuggestions()
        // Top suggestions come first, without deduplication: tops [a] and rest [b, c] give rows a,
        // b, c.
        val rows = (result.topSuggestions + result.suggestions).map {
            // A LauncherItem is wrapped in an ItemHost and bound by the screen's notification
            // manager. Anything else must already be a LaunchOptions, or the cast throws.
            if (it is LauncherItem) screen.notificationHsiManager.bind(ItemHost(0, it, 0)) else it as LaunchOptions
        }
        return LoadResult(rows, emptyList())
    }

    /** The screen's suggestions; none by default. */
    open suspend fun loadSuggestions(): SuggestionsResult = SuggestionsResult(emptyList(), emptyList())

    /** Loads the suggestions anew, for a new query. */
    fun refreshResults() = reload()

    /** Loads the suggestions anew, as more results for the query arrived. */
    fun reloadSuggestions() = reload()

    /** Forgets what was loaded for the screen. */
    open fun reset() {
    }

    /** The load that [reload] runs; a newer one cancels it. */
    private var loading: Job? = null

    /**
     * Loads the rows again in the screen's scope, in place of a load still running (its older rows never land). The
     * result replaces the items and the scroll bar's sections, and is shown at once when the screen is the current
     * one; a screen left meanwhile drops its pending refresh and so keeps the result until it is shown.
     */
    open fun reload() {
        val screen = this as AbstractScreen
        // Without a scope, nothing loads and pendingRefresh is left unchanged.
        val scope = screen.scope ?: return
        screen.pendingRefresh = true
        // The older job is cancelled first, so after two quick reloads only the newer result is
        // written; coroutine cancellation takes effect at the old job's next suspension point.
        loading?.cancel()
        loading = scope.launch {
            val result = loadItems()
            screen.items = result.items
            screen.placeholderItems = result.sections
            if (screen.pendingRefresh && screen.isScopeActive) {
                screen.refresh()
                // Runs only after a refresh that was shown, never for a result that was only
                // stored.
                onRowsShown()
            }
        }
    }

    /** The rows just loaded show. */
    open fun onRowsShown() {
    }

    open fun showToolbar() {
        // An override that skips super leaves isToolbarShown false.
        isToolbarShown = true
    }

    open fun isTintBackground(): Boolean = false

    open fun isSearchSelectable(): Boolean = true

    open fun getToolbarIcon(): Drawable? = null

    open fun isSearchEnabled(): Boolean = false

    open fun onFabClick(fab: FloatingActionButton) {
    }

    /** The screen was selected; true when it handled that itself. */
    open fun onSelect(): Boolean = false

    /** The button the screen offers, if any. */
    open fun getActionButton(): ActionButton? = null

    /** The user asked for the screen's content anew. */
    open fun onRefresh() {
    }
}
