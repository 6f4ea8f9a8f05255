package app.core

import dralalio.launcher.savesystem.Database

/** What the presenter builds the search screen from (ItemListPresenter.openSearch): SearchSuggestionsPresenter's parts. */
class ScreenParams(
    @JvmField val payload: AbstractScreen.Payload,
    @JvmField val serviceConfig: ServiceConfig,
    @JvmField val textUtils: SearchTextUtils,
    @JvmField val appWatcher: ManagedAppWatcher,
    @JvmField val historyStore: HistoryStore,
    @JvmField val model: ItemStore,
    @JvmField val analytics: EventNotifier,
    @JvmField val listenerHub: ListenerHub,
    @JvmField val database: Database,
    @JvmField val toolbarDelegate: ToolbarDelegate,
    @JvmField val resolver: DataStore,
    @JvmField val enqueueCallback: InstallClock,
    @JvmField val iconShapes: IconShapeManager
)
