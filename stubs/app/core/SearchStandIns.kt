// TEMPORARY stand-in, not outside code: the search screen (the first commit's SearchSuggestionsPresenter.kt and the
// types of its constructor) is brought in by another branch. Only so that ItemListPresenter.openSearch compiles
// meanwhile; delete this file when that branch is merged.
package app.core

import dralalio.launcher.savesystem.Database

interface SearchTextUtils
interface HistoryStore
interface ToolbarDelegate

/** The search screen, without suggestions: it lists nothing. */
class SearchSuggestionsPresenter(
    screen: AbstractScreen,
    payload: AbstractScreen.Payload,
    prefsRepo: ServiceConfig?,
    textUtils: SearchTextUtils?,
    settings: ManagedAppWatcher,
    historyStore: HistoryStore?,
    controller: DataStore2,
    searchHandler: EventNotifier,
    actions: ListenerHub,
    database: Database,
    toolbarDelegate: ToolbarDelegate?,
    resolver: DataStore,
    clock: InstallClock,
    dispatcher: IconShapeManager
) : AbstractScreen(payload, ItemKind.SEARCH, intArrayOf(9), false, screen) {
    override suspend fun loadItems() = LoadResult(emptyList(), emptyList())
}
