package app.core

import dralalio.launcher.savesystem.Database

/** What the presenter builds the search screen from (ItemListPresenter.openSearch): SearchSuggestionsPresenter's parts. */
class ScreenParams(
    @JvmField val store: AbstractScreen.Payload,
    @JvmField val cache: ServiceConfig,
    @JvmField val dispatcher: SearchTextUtils,
    @JvmField val executor: ManagedAppWatcher,
    @JvmField val clock: HistoryStore,
    @JvmField val looper: ItemStore,
    @JvmField val sorter: EventNotifier,
    @JvmField val tracker: ListenerHub,
    @JvmField val pauseCallback: Database,
    @JvmField val notifyCallback: ToolbarDelegate,
    @JvmField val refreshCallback: DataStore,
    @JvmField val enqueueCallback: InstallClock,
    @JvmField val focusCallback: IconShapeManager
)
