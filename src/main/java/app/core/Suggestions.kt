/*
 * Matches in memory, normalizing the query and every label alike.
 */
package app.core

import ninja.sesame.lib.bridge.v1.SearchResults

/** The apps a search query finds. */
object Suggestions {
    private val text = SearchTextUtils()

    /**
     * The apps whose label contains the query (both normalized): those whose label starts with it first, then by where
     * the query appears, each group in the order the lists show the apps. [results] are Sesame's, which hold no items
     * of their own.
     */
    fun querySuggestions(screen: AbstractScreen, query: String, results: SearchResults?): List<LauncherItem> {
        val wanted = text.normalize(query)
        // sortedBy is stable, so equal match positions keep list order; with query "ap", labels
        // normalizing to "apps" (0) and "maps" (1) come in that order, and a query normalizing to
        // empty text matches every enabled app at 0.
        return screen.feedRepository.onScreenShown().apps
            .filter { it.isEnabled() }
            .map { it to text.normalize(it.label).indexOf(wanted) }
            .filter { it.second >= 0 }
            .sortedBy { it.second }
            .map { it.first }
    }
}
