/*
 * Holds the shortcut to sync and hands itself, as the LauncherHost, to a LauncherSyncJob started
 * in the given scope. The job reads the target through fetcher. The focus step goes through
 * changes, which turns the changed items into their keys for the home screen.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Syncs the content of one custom shortcut for the home list ([LauncherSyncJob]), built by LargeServiceFactory: the
 * shortcut a click asked to update ([syncContent]), its content fetched anew from the feed, which is told of the
 * model's changes; what the sync found is reported to [dispatcher], and once the model brings the shortcut with that
 * content, the home screen focuses it.
 */
class DataService(
    private val home: ItemListPresenter,
    private val scope: CoroutineScope,
    preferences: SharedPreferences,
    feed: DataSource,
    dialogs: MessageSink,
    state: StateHolder,
    settings: AppSettings,
    delegate: ServiceDelegate,
    collaborator: ServiceCollaborator,
    weather: WeatherRepository,
    events: EventNotifier,
    appState: AppState,
    expandState: ExpandState,
    dialogParams: DialogParams,
    display: DisplaySettings,
    permissions: PermissionChecker,
    dates: DateFormatter,
    options: OptionsProvider,
    onboarding: OnboardingManager,
    listeners: ListenerHub,
    private val dispatcher: LauncherDispatcher,
    time: TimeSource,
    installClock: InstallClock,
) : LauncherHost {
    /**
     * Set only by syncContent; it is null when the last item given was not a custom shortcut.
     */
    private var target: ShortcutItem? = null

    override val context: Context get() = home.owner.launcherService.context
    /**
     * Reads target when the job asks for it, not when the job is launched, so a later syncContent
     * call changes what a job that has not fetched yet gets.
     */
    override val fetcher = LauncherHost.Fetcher { target }
    /**
     * The feed must also implement ChangeRegistry, or building the service throws
     * ClassCastException.
     */
    override val changeRegistry = feed as LauncherHost.ChangeRegistry
    override val changes = LauncherHost.Changes { items, _ -> home.homeScreen.applyKeys(TransitionKind.FOCUS, items.map { it.key }) }
    override var lastError: ItemChangeSet? = null

    /** Syncs the content of the item, a custom shortcut (for any other, the sync shows that it found none). */
    fun syncContent(item: LauncherItem?) {
        target = item as? ShortcutItem
        scope.launch { LauncherSyncJob(this@DataService, dispatcher)(this) }
    }
}
