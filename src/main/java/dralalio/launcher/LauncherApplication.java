/*
 * Builds the app's Koin container when the process starts, then has the services that must run
 * from the start made in a fixed order. onCreate collects every definition into one module,
 * directly and through the declare helpers, and each becomes a singleton keyed by its class. It
 * then restarts Koin with that module and BindingModule's. get resolves from the root scope, and
 * from resolves from the scope a definition receives. Afterwards the model is read on an IO thread
 * while main waits, and only then are LauncherComponent and the home listeners created.
 */
package dralalio.launcher;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.core.AbstractScreen;
import app.core.AccountState;
import app.core.AnalyticsLogger;
import app.core.AnalyticsPreferences;
import app.core.AppIconApplier;
import app.core.AppIconApplierProvider;
import app.core.Transitions;
import app.core.AppPermissionChecker;
import app.core.AppScope;
import app.core.AppSettings;
import app.core.CoreComponent;
import app.core.CoreComponentFactory;
import app.core.AutoCleanup;
import app.core.Binding;
import app.core.BindingModule;
import app.core.BindingRegistrar;
import app.core.ClockHolder;
import app.core.ComponentScope;
import app.core.ConfigProvider;
import app.core.ConfigStore;
import app.core.ConstantProvider;
import app.core.ContextPrefsFactory;
import app.core.ContextService;
import app.core.ContextServiceFactory;
import app.core.ApiClientFactory;
import app.core.DataFactory;
import app.core.DataSource;
import app.core.ItemStore;
import app.core.DataWrapper;
import app.core.DataStore;
import app.core.DateFormatter;
import app.core.TakeoutService;
import app.core.DependencyTypeFourteen;
import app.core.HapticFeedbackSetting;
import app.core.DeviceFeatures;
import app.core.DeviceSettings;
import app.core.DialogManagerFactory;
import app.core.DialogParams;
import app.core.DrawerSettings;
import app.core.EventNotifier;
import app.core.FolderSettings;
import app.core.GestureSettings;
import app.core.GridSettings;
import app.core.ItemListPresenter;
import app.core.ItemListPresenterFactory;
import app.core.ScreenParams;
import app.core.ServiceBundle;
import app.core.DataBundle;
import app.core.DiffHelper;
import app.core.LooperHolder;
import app.core.ClockProvider;
import app.core.ExpandState;
import app.core.ResourceProvider;
import app.core.StateHolder;
import app.core.AppItemPayload;
import app.core.IconCacheWatcher;
import app.core.IconPackManager;
import app.core.IconReloadDependencies;
import app.core.IconSettings;
import app.core.IconShapeManager;
import app.core.UserSource;
import app.core.InstallClock;
import app.core.RatePromptManager;
import app.core.HomeScreenListener;
import app.core.LauncherPrompts;
import app.core.ItemAdapter;
import app.core.ItemFactory;
import app.core.ItemSyncScheduler;
import app.core.Keys;
import app.core.LaunchPayloadFactory;
import app.core.Launcher;
import app.core.LauncherAppsService;
import app.core.LauncherComponent;
import app.core.LauncherEntry;
import app.core.LauncherItem;
import app.core.LauncherModel;
import app.core.LauncherService;
import app.core.LauncherSettings;
import app.core.ListenerHub;
import app.core.LocalStore;
import app.core.ManagedAppWatcher;
import app.core.ManagerRef;
import app.core.MessageSink;
import app.core.ModelCallbacks;
import app.core.ModelFeed;
import app.core.ModelLoader;
import app.core.ModuleDsl;
import app.core.Navigator;
import app.core.NotificationHsiManager;
import app.core.NotificationSetup;
import dralalio.launcher.notification.NotificationAccess;
import app.core.CalendarEvents;
import app.core.CalendarSource;
import app.core.IconAssistant;
import app.core.IconAssistantStandIn;
import app.core.WellbeingPresenter;
import app.core.OnboardingManager;
import app.core.OpenCallback;
import app.core.OptionsProvider;
import app.core.PackageChangeHandler;
import app.core.PendingUpdates;
import app.core.PermissionChecker;
import app.core.PreferenceStore;
import app.core.PrivacySettingsPage;
import app.core.ProStateProvider;
import app.core.ProfileHub;
import app.core.ProfileSource;
import app.core.ProfileManagerFactory;
import app.core.Registry;
import app.core.Scope;
import app.core.ScreenDecorationsManager;
import app.core.ScreenHolder;
import app.core.ScreenLifecycle;
import app.core.ScrollManager;
import app.core.SearchSettings;
import app.core.SectionHeader;
import app.core.Settings;
import app.core.SettingsStore;
import app.core.ShortcutCallback;
import app.core.ShortcutIconApplier;
import app.core.ShortcutIconApplierProvider;
import app.core.ShortcutIconProvider;
import app.core.ShortcutSettings;
import app.core.ShortcutSource;
import app.core.SnapshotSource;
import app.core.StateListener;
import app.core.SyncRepository;
import app.core.SystemLocaleMonitor;
import app.core.TakeoutBackend;
import app.core.ThemeSettings;
import app.core.ThumbnailSettings;
import app.core.TouchHelper;
import app.core.TransitionHost;
import app.core.UserProfiles;
import app.core.HomeCards;
import app.core.ViewStateStore;
import app.core.WeatherRepository;
import app.core.WeatherRepositoryFactory;
import app.core.WellbeingSettings;
import app.core.WidgetCallback;
import app.core.WrapperFactory;
import app.core.WidgetHost;
import app.core.ConfigListener;
import app.core.HistoryStore;
import app.core.SearchSuggestionsPresenter;
import app.core.SearchTextUtils;
import app.core.ServiceConfig;
import app.core.TaskLoader;
import app.core.ToolbarDelegate;
import app.core.IconProvider;
import app.core.ProUpsell;
import app.core.SesameIntegration;
import app.core.SesameItemDependencies;
import app.core.UnpaidUpsell;
import app.core.AppConfig;
import app.core.AppState;
import app.core.DataService;
import app.core.DisplaySettings;
import app.core.LargeServiceFactory;
import app.core.LauncherDispatcher;
import app.core.ServiceCollaborator;
import app.core.ServiceDelegate;
import app.core.SyncController;
import app.core.TimeSource;
import app.core.UnusedItemCleaner;
import app.core.WidgetRemover;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.widget.WidgetManager;

import java.util.Collections;
import java.util.List;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.json.Json;
import org.koin.core.context.GlobalContext;

/** The launcher's process: Android creates it before the first screen, and it starts the container. */
public class LauncherApplication extends Application implements androidx.work.Configuration.Provider {
    /**
     * Set in onCreate only after the model has been read, so getLauncherComponent returns null
     * before that point.
     */
    private LauncherComponent launcherComponent;
    /** Loads the launcher model, started with the app. */
    private ModelLoader modelLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // One preferences object for the whole app. Lambdas capture it directly, and it is also
        // declared under SharedPreferences, so from(scope, SharedPreferences.class) returns this
        // same instance.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The app-wide coroutine scope. It is handed out under AppScope and, through
        // declareModelUpkeep, under CoroutineScope, so both keys give this one object.
        AppScope appScope = new AppScope();
        // The lambda receives the module's registry as a plain Object, hence the casts. As a
        // Kotlin function called from Java, it must return Unit.INSTANCE.
        Registry app = ModuleDsl.module(false, modules -> {
            // Registering the Application itself as Context means every definition asking for a
            // Context gets the process-wide one, never an activity.
            declare((Registry) modules, Context.class, new ConstantProvider(this));
            declare((Registry) modules, SharedPreferences.class, new ConstantProvider(preferences));
            declare((Registry) modules, AppScope.class, new ConstantProvider(appScope));
            // Building the database inside a lambda defers it until this definition is invoked,
            // instead of when the module is assembled.
            declare((Registry) modules, Database.class, (scope, parameters) -> Database.build(this));
            declare((Registry) modules, DialogParams.class, (scope, parameters) -> new DialogParams(this));
            declare((Registry) modules, MessageSink.class, DialogManagerFactory.INSTANCE);
            // The backend client; LauncherPrompts holds its build-expiry check.
            declare((Registry) modules, Json.class, new ConstantProvider(Json.Default));
            // InstallClock has no object of its own: resolving it returns the LauncherPrompts
            // singleton, so both keys share one instance and its state.
            declare((Registry) modules, InstallClock.class, (scope, parameters) -> from(scope, LauncherPrompts.class));
            // RatePromptManager takes InstallClock, so building it also builds LauncherPrompts,
            // along with LauncherPrompts' own ConfigStore, HomeCards and ListenerHub.
            declare((Registry) modules, RatePromptManager.class, (scope, parameters) -> new RatePromptManager(from(scope, ListenerHub.class),
                    this, preferences, from(scope, ConfigStore.class), from(scope, InstallClock.class), from(scope, EventNotifier.class)));
            declare((Registry) modules, LauncherPrompts.class, (scope, parameters) -> new LauncherPrompts(this,
                    from(scope, ConfigStore.class), preferences, from(scope, HomeCards.class), appScope, from(scope, ListenerHub.class)));
            declare((Registry) modules, DataStore.class, ApiClientFactory.INSTANCE);
            // Analytics under the user's consent; no device setting turns them off.
            declare((Registry) modules, Settings.class, (scope, parameters) -> new DeviceSettings(from(scope, ProStateProvider.class)));
            // The same AnalyticsLogger is handed out again as EventNotifier in declareModel, so
            // both keys reach one object.
            declare((Registry) modules, AnalyticsLogger.class, (scope, parameters) -> new AnalyticsPreferences(this, preferences, from(scope, Settings.class)));
            declare((Registry) modules, WellbeingSettings.class, (scope, parameters) -> new WellbeingSettings(preferences));
            declare((Registry) modules, TakeoutBackend.class, (scope, parameters) -> new TakeoutBackend(from(scope, DataStore.class), from(scope, MessageSink.class), from(scope, AnalyticsLogger.class)));
            // TakeoutService is only another key for the TakeoutBackend singleton, not a second
            // backend.
            declare((Registry) modules, TakeoutService.class, (scope, parameters) -> from(scope, TakeoutBackend.class));
            declare((Registry) modules, PrivacySettingsPage.class, (scope, parameters) -> new PrivacySettingsPage(from(scope, AnalyticsLogger.class), from(scope, WellbeingSettings.class), from(scope, MessageSink.class), from(scope, TakeoutBackend.class),
                    from(scope, Database.class), appScope));
            // Each helper only registers definitions, and their lambdas look up dependencies when
            // they run. A helper may therefore use types that a later helper declares; for
            // example, declareWeather's OnboardingManager uses ConfigStore from declareModel.
            declareWeather((Registry) modules);
            declareModel((Registry) modules, appScope);
            declareIcons((Registry) modules, preferences);
            declareHomeScreen((Registry) modules);
            declareServices((Registry) modules);
            declareModelUpkeep((Registry) modules, appScope);
            declareSesame((Registry) modules);
            declareSearch((Registry) modules);
            return Unit.INSTANCE;
        }, 0);
        // A process starts one container; an earlier Application of this process leaves its own behind.
        GlobalContext.INSTANCE.stopKoin();
        // Loads this module together with BindingModule's into the freshly started container.
        // Every get below depends on this step having run.
        GlobalContext.INSTANCE.startKoin(koin -> {
            koin.modules(app.module, BindingModule.module.module);
            return Unit.INSTANCE;
        });
        // The launcher's prompts follow the home activity from the start; a new install stores when it first started.
        LauncherPrompts prompts = (LauncherPrompts) get(LauncherPrompts.class);
        // The current time, in milliseconds since the epoch, goes to LauncherPrompts only when
        // this key is absent from the default preferences. An existing value is left as it is.
        if (!preferences.contains("dralalio.launcher.key.FIRST_START_TIME")) {
            prompts.setFirstStartTime(System.currentTimeMillis());
        }
        // The onboarding cards are offered from the start.
        get(OnboardingManager.class);
        // Opens the database and deletes its old rows, off the main thread.
        new AutoCleanup(appScope, getDatabase(), preferences);
        // Package changes are followed from now on (LauncherApps calls back on this thread); the model loads off it.
        get(LauncherAppsService.class);
        // ModelLoader is given the app scope and the same root scope that the get helper resolves
        // from.
        modelLoader = new ModelLoader(appScope, ComponentScope.Companion.get().scopeRegistry.rootScope);
        // Icon packs that follow the wallpaper's colours are loaded again when it changes.
        registerReceiver(new BroadcastReceiver() {
            // Registered on the Application context, the receiver lives as long as the process,
            // and nothing here unregisters it.
            @Override
            public void onReceive(Context context, Intent intent) {
                // getIconSettings resolves from the container on every broadcast and gets the same
                // IconSettings singleton each time.
                getIconSettings().onWallpaperChanged();
            }
        }, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        // The launcher's own entries in all apps open its settings and what's new. Item 20, which the page lists only
        // while LauncherSettings is enabled, stands for nothing the launcher has: nothing registers or enables it.
        ModelCallbacks statusItems = get(ModelCallbacks.class);
        // Each id is bound to a supplier that builds the LauncherEntry. The title string and
        // LauncherItem.Payload are therefore read when the supplier is called, not at
        // registration.
        statusItems.register(24, () -> new LauncherEntry(24, getString(R.string.settings_title),
                new Intent(this, SettingsActivity.class), get(LauncherItem.Payload.class)));
        // This entry targets the same activity as the settings entry. The EXTRA_WHATS_NEW flag set
        // to true is the only thing that tells them apart.
        statusItems.register(21, () -> new LauncherEntry(21, getString(R.string.settings_whats_new),
                new Intent(this, SettingsActivity.class).putExtra(SettingsActivity.EXTRA_WHATS_NEW, true),
                get(LauncherItem.Payload.class)));
        // The model reads the database as it is built, which Room allows only off the main thread: the main thread
        // waits for it there. Then the root of the launcher takes its parts from the container and wires the home
        // controller, before the home activity starts.
        try {
            // runBlocking moves the first ItemStore lookup onto an IO thread. The main thread
            // waits until that lookup, and the LauncherModel it builds, are complete.
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> get(ItemStore.class));
        } catch (InterruptedException e) {
            // onCreate cannot throw a checked exception, so an interrupted wait is rethrown as an
            // unchecked one and startup stops here.
            throw new IllegalStateException(e);
        }
        // Created only after the wait above, so the model is already in the container when the
        // component takes its parts.
        launcherComponent = new LauncherComponent();
        // The Sesame integration follows whether the Sesame app is installed, and offers its cards, from the start.
        get(SesameIntegration.class);
        // The rate prompt is checked each time the home activity comes back to the home screen.
        RatePromptManager ratePrompt = get(RatePromptManager.class);
        // The list inside ListenerHub's callbacks object; both listeners below are appended to it,
        // in this order.
        List<HomeScreenListener> homeListeners = get(ListenerHub.class).getCallbacks().listeners;
        // ratePrompt.new builds an inner HomeVisibilityObserver that is bound to this
        // RatePromptManager and given the home presenter.
        HomeScreenListener rateOnReturn = ratePrompt.new HomeVisibilityObserver(get(ItemListPresenter.class));
        homeListeners.add(rateOnReturn);
        homeListeners.add(new HomeScreenListener() {
            @Override
            public void onPause() {
                // If rateOnReturn has left the list by the time home pauses, it is appended again,
                // and contains keeps a second copy out. Example: [rateOnReturn, this] loses
                // rateOnReturn, and onPause then makes it [this, rateOnReturn].
                if (!homeListeners.contains(rateOnReturn)) {
                    homeListeners.add(rateOnReturn);
                }
            }
        });
    }

    /** The launcher's root, made at start. */
    public LauncherComponent getLauncherComponent() {
        return launcherComponent;
    }

    /** Icon packs that follow dark mode are loaded again when it turns on or off. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded on every configuration change, whatever changed, after the framework's own
        // handling.
        getIconSettings().onConfigurationChanged();
    }

    /** WorkManager (the custom icon upload) starts on first use with its default configuration. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // A builder with nothing set yields WorkManager's default configuration, and a new one is
        // built on each call.
        return new androidx.work.Configuration.Builder().build();
    }

    /**
     * Resolves from the root scope on every call; as a singleton, it returns the same IconSettings
     * each time.
     */
    public IconSettings getIconSettings() {
        return get(IconSettings.class);
    }

    /** The icon packs and custom icons, and what renders the stored icons again (the icon settings are the model's). */
    private void declareIcons(Registry modules, SharedPreferences preferences) {
        // ProStateProvider is declared here, but the Settings definition in onCreate and
        // IconPackManager below both take it.
        declare(modules, ProStateProvider.class, (scope, parameters) -> new ProStateProvider());
        // The provider itself is one singleton, but each call to it builds a fresh AppIconApplier,
        // looking up IconShapeManager at that moment.
        declare(modules, AppIconApplierProvider.class, (scope, parameters) ->
                (AppIconApplierProvider) () -> new AppIconApplier(from(scope, IconShapeManager.class)));
        // Works like AppIconApplierProvider, except that each applier also gets the custom icon
        // DAO and LauncherAppsService, fetched at call time.
        declare(modules, ShortcutIconApplierProvider.class, (scope, parameters) ->
                (ShortcutIconApplierProvider) () -> new ShortcutIconApplier(this, from(scope, IconShapeManager.class),
                        from(scope, Database.class).customIconDao(), from(scope, LauncherAppsService.class)));
        declare(modules, IconReloadDependencies.class, (scope, parameters) -> {
            Database db = from(scope, Database.class);
            // All three DAOs come from one Database instance, and Dispatchers.IO is passed in as a
            // dependency.
            return new IconReloadDependencies(db.appDao(), db.shortcutDao(), db.customIconDao(),
                    from(scope, LauncherAppsService.class), from(scope, IconShapeManager.class),
                    from(scope, AppIconApplierProvider.class), from(scope, UserSource.class), Dispatchers.getIO());
        });
        declare(modules, IconPackManager.class, (scope, parameters) -> {
            Database db = from(scope, Database.class);
            IconPackManager manager = new IconPackManager(this, from(scope, AppScope.class), from(scope, IconShapeManager.class),
                    preferences, from(scope, ConfigStore.class), from(scope, ItemStore.class), db.appDao(), db.shortcutDao(),
                    db.customIconDao(), from(scope, LauncherAppsService.class), from(scope, ProStateProvider.class),
                    from(scope, AppIconApplierProvider.class), from(scope, ShortcutIconApplierProvider.class),
                    from(scope, AnalyticsLogger.class), from(scope, IconReloadDependencies.class),
                    from(scope, IconSettings.class), from(scope, ItemStore.class));
            // A new shape or size renders the stored icons again, as does one set before the manager listened.
            manager.getIconCache().setChangeListener(manager::reloadIconPack);
            // The listener is set before the flag is read. A change after this point therefore
            // reaches reloadIconPack through the listener, and one from before it through the
            // flag. The flag is cleared before reloading.
            if (manager.getIconCache().getNeedsReload()) {
                manager.getIconCache().setNeedsReload(false);
                manager.reloadIconPack();
            }
            return manager;
        });
    }

    /** The launcher model, its items and the services around it (apps, shortcuts, profiles, launch log). */
    private void declareModel(Registry modules, AppScope appScope) {
        declare(modules, UserSource.class, (scope, parameters) -> new UserSource(this));
        declare(modules, ProfileHub.class, (scope, parameters) -> new ProfileHub(this));
        // Analytics events go to the app's analytics, under the user's consent.
        declare(modules, EventNotifier.class, (scope, parameters) -> from(scope, AnalyticsLogger.class));
        // The anonymous object is created when the module lambda runs, as with every
        // ConstantProvider here, unlike the lambda definitions, which build on invocation.
        declare(modules, DateFormatter.class, new ConstantProvider(new DateFormatter() { }));
        // Takes the ocDao of the same Database singleton and the EventNotifier, which is the
        // AnalyticsLogger.
        declare(modules, ItemSyncScheduler.class, (scope, parameters) -> new ItemSyncScheduler(from(scope, EventNotifier.class),
                appScope, from(scope, DateFormatter.class), from(scope, Database.class).ocDao()));
        declare(modules, IconCacheWatcher.class, (scope, parameters) -> new IconCacheWatcher());
        declare(modules, IconSettings.class, (scope, parameters) -> new IconSettings());
        declare(modules, IconShapeManager.class, (scope, parameters) -> new IconShapeManager(this, from(scope, SharedPreferences.class),
                from(scope, UserSource.class), from(scope, IconSettings.class), from(scope, EventNotifier.class)));
        declare(modules, LauncherItem.Payload.class, LaunchPayloadFactory.INSTANCE);
        declare(modules, ConfigStore.class, (scope, parameters) -> new ConfigStore(from(scope, SharedPreferences.class)));
        declare(modules, HomeCards.class, (scope, parameters) -> new HomeCards());
        // The shortcuts section title is read with getString once, when the ItemFactory singleton
        // is built, and the header keeps that string.
        declare(modules, ItemFactory.class, (scope, parameters) -> new ItemFactory(from(scope, LauncherItem.Payload.class),
                new ManagerRef(new SectionHeader(null, getString(R.string.section_shortcuts), null))));
        declare(modules, DataFactory.class, (scope, parameters) -> new DataFactory(from(scope, LauncherItem.Payload.class)));
        // ItemStore is a LauncherModel. This is the definition that the runBlocking in onCreate
        // first invokes on an IO thread, and it gets the database both directly and wrapped in
        // SnapshotSource.
        declare(modules, ItemStore.class, (scope, parameters) -> new LauncherModel(new SnapshotSource(from(scope, Database.class)),
                from(scope, AppItemPayload.class), from(scope, ItemFactory.class), from(scope, DataFactory.class),
                from(scope, ModelCallbacks.class), from(scope, ConfigStore.class), from(scope, HomeCards.class),
                from(scope, Database.class), from(scope, SharedPreferences.class), from(scope, UserSource.class)));
        // DataSource is a ModelFeed over the same ItemStore instance.
        declare(modules, DataSource.class, (scope, parameters) -> new ModelFeed(from(scope, ItemStore.class)));
        declare(modules, ShortcutIconProvider.class, (scope, parameters) -> new ShortcutIconProvider());
        declare(modules, ShortcutSettings.class, (scope, parameters) -> new ShortcutSettings());
        declare(modules, LauncherAppsService.class, (scope, parameters) -> {
            UserSource users = from(scope, UserSource.class);
            // ItemStore is passed lazily here and to PackageChangeHandler. onCreate builds this
            // service on the main thread, and the lazy values keep that step from also building
            // the model there.
            ShortcutCallback apps = new ShortcutCallback(users, this, appScope, from(scope, ShortcutIconProvider.class),
                    from(scope, ShortcutSettings.class), new ShortcutSource(users, LazyKt.lazy(() -> from(scope, ItemStore.class))));
            PackageChangeHandler changes = new PackageChangeHandler(appScope, LazyKt.lazy(() -> from(scope, ItemStore.class)), apps,
                    users, from(scope, OpenCallback.class), from(scope, Database.class));
            // One handler is registered as both the change callback and the query callback.
            apps.addChangeCallback(changes);
            apps.addQueryCallback(changes);
            // The ShortcutCallback itself is the service; the handler is reached only through the
            // callbacks just added.
            return apps;
        });
        declare(modules, ProfileSource.class, (scope, parameters) -> new ProfileSource(from(scope, LauncherItem.Payload.class)));
        declare(modules, ManagedAppWatcher.class, (scope, parameters) -> new ManagedAppWatcher(appScope, this,
                from(scope, Database.class).contextualProfileDao(), from(scope, ItemStore.class), from(scope, LauncherAppsService.class),
                from(scope, ProfileSource.class), from(scope, ProfileHub.class)));
        declare(modules, UserProfiles.class, ProfileManagerFactory.INSTANCE);
        // StateListener is served by a SystemLocaleMonitor that shares appScope and ProfileHub.
        declare(modules, StateListener.class, (scope, parameters) -> new SystemLocaleMonitor(this, from(scope, SharedPreferences.class),
                appScope, from(scope, ProfileHub.class)));
    }

    /** What loads the launcher model at start; its job ends once the model is filled. */
    public ModelLoader getModelLoader() {
        // Null until onCreate has made it.
        return modelLoader;
    }

    /** The home screen and what it is made of: the home controller, its screens, and the services they use. */
    private void declareHomeScreen(Registry modules) {
        // The Navigator is a lambda, and it looks up the presenter each time it runs, not when the
        // Navigator is built.
        declare(modules, Navigator.class, (scope, parameters) -> (Navigator) () -> {
            // "Add favorites" (NoFavoritesDialogAction) leads to the all-apps page, where apps are picked.
            ItemListPresenter home = from(scope, ItemListPresenter.class);
            home.transitionTo(home.getSheet());
        });
        // ItemListPresenter is passed lazily. This one LauncherService is also returned for
        // SyncRepository, WidgetHost and WidgetRemover.
        declare(modules, LauncherService.class, (scope, parameters) -> new LauncherService(this,
                from(scope, LauncherAppsService.class), from(scope, ItemStore.class), from(scope, AppScope.class),
                from(scope, MessageSink.class), from(scope, DataSource.class), LazyKt.lazy(() -> from(scope, ItemListPresenter.class))));
        declare(modules, ViewStateStore.class, (scope, parameters) -> new ViewStateStore());
        // Not a new adapter: ItemAdapter resolves to the adapter field of the ItemListPresenter
        // singleton, so resolving it builds the presenter first.
        declare(modules, ItemAdapter.class, (scope, parameters) -> from(scope, ItemListPresenter.class).adapter);
        declare(modules, WidgetManager.class, (scope, parameters) -> new WidgetManager(this, from(scope, ItemStore.class),
                from(scope, UserSource.class)));
        declare(modules, WidgetCallback.class, (scope, parameters) -> new WidgetCallback(from(scope, DialogParams.class)));
        declare(modules, ItemListPresenter.class, ItemListPresenterFactory.INSTANCE);
        declare(modules, StateHolder.class, (scope, parameters) -> new StateHolder());
        declare(modules, ResourceProvider.class, new ConstantProvider(new ResourceProvider() { }));
        declare(modules, ExpandState.class, (scope, parameters) -> new ExpandState());
        declare(modules, ClockProvider.class, new ConstantProvider(new ClockProvider() { }));
        declare(modules, LooperHolder.class, new ConstantProvider(new LooperHolder() { }));
        // The reload callback resolves ItemListPresenter only when DiffHelper calls it, then
        // reloads whichever screen is current at that moment.
        declare(modules, DiffHelper.class, (scope, parameters) -> new DiffHelper(from(scope, AppScope.class), () -> {
            from(scope, ItemListPresenter.class).getCurrentScreen().reload();
            return Unit.INSTANCE;
        }));
        // DataBundle and ServiceBundle share their first five dependencies; ServiceBundle also
        // takes LooperHolder, AppScope and MessageSink.
        declare(modules, DataBundle.class, (scope, parameters) -> new DataBundle(from(scope, AbstractScreen.Payload.class),
                from(scope, ListenerHub.class), from(scope, IconShapeManager.class), from(scope, IconPackManager.class),
                from(scope, ClockProvider.class)));
        declare(modules, ServiceBundle.class, (scope, parameters) -> new ServiceBundle(from(scope, AbstractScreen.Payload.class),
                from(scope, ListenerHub.class), from(scope, IconShapeManager.class), from(scope, IconPackManager.class),
                from(scope, ClockProvider.class), from(scope, LooperHolder.class), from(scope, AppScope.class),
                from(scope, MessageSink.class)));
        // The search screen's parts; those of its own types come with it (SearchSuggestionsPresenter).
        declare(modules, ScreenParams.class, (scope, parameters) -> new ScreenParams(from(scope, AbstractScreen.Payload.class),
                from(scope, ServiceConfig.class), from(scope, SearchTextUtils.class), from(scope, ManagedAppWatcher.class),
                from(scope, HistoryStore.class), from(scope, ItemStore.class), from(scope, EventNotifier.class),
                from(scope, ListenerHub.class), from(scope, Database.class), from(scope, ToolbarDelegate.class),
                from(scope, DataStore.class), from(scope, InstallClock.class), from(scope, IconShapeManager.class)));
        declare(modules, TransitionHost.class, (scope, parameters) -> new TransitionHost());
        declare(modules, TouchHelper.class, (scope, parameters) -> new TouchHelper());
        declare(modules, PendingUpdates.class, (scope, parameters) -> new PendingUpdates());
        declare(modules, ThemeSettings.class, (scope, parameters) -> new ThemeSettings());
        declare(modules, SearchSettings.class, (scope, parameters) -> new SearchSettings());
        declare(modules, GestureSettings.class, (scope, parameters) -> new GestureSettings());
        declare(modules, DrawerSettings.class, (scope, parameters) -> new DrawerSettings());
        declare(modules, FolderSettings.class, (scope, parameters) -> new FolderSettings());
        declare(modules, GridSettings.class, (scope, parameters) -> new GridSettings());
        declare(modules, ThumbnailSettings.class, (scope, parameters) -> new ThumbnailSettings());
        declare(modules, ScreenHolder.class, (scope, parameters) -> new ScreenHolder(from(scope, ItemListPresenter.class)));
        declare(modules, ScrollManager.class, (scope, parameters) -> new ScrollManager());
        declare(modules, ScreenDecorationsManager.class, (scope, parameters) -> new ScreenDecorationsManager());
        declare(modules, NotificationHsiManager.class, (scope, parameters) -> new NotificationHsiManager(from(scope, ExpandState.class)));
        declare(modules, LauncherSettings.class, (scope, parameters) -> new LauncherSettings());
        // ItemListPresenter and ScrollManager are lazy here, so the Payload can be built without
        // building them; they are resolved on first use.
        declare(modules, AbstractScreen.Payload.class, (scope, parameters) -> new AbstractScreen.Payload(this,
                from(scope, SharedPreferences.class), LazyKt.lazy(() -> from(scope, ItemListPresenter.class)),
                LazyKt.lazy(() -> from(scope, ScrollManager.class)), from(scope, ScreenDecorationsManager.class),
                from(scope, DataSource.class), from(scope, DialogParams.class), from(scope, NotificationHsiManager.class)));
        declare(modules, ScreenLifecycle.class, (scope, parameters) -> new ScreenLifecycle(from(scope, AbstractScreen.Payload.class)));
        declare(modules, SettingsStore.class, (scope, parameters) -> new SettingsStore(from(scope, AbstractScreen.Payload.class)));
        declare(modules, Transitions.class, (scope, parameters) -> new Transitions(from(scope, AbstractScreen.Payload.class),
                from(scope, UserSource.class), from(scope, LauncherSettings.class), from(scope, ModelCallbacks.class)));
        // SyncRepository here and WidgetHost below both resolve to the LauncherService singleton.
        declare(modules, SyncRepository.class, (scope, parameters) -> from(scope, LauncherService.class));
        declare(modules, WidgetHost.class, (scope, parameters) -> from(scope, LauncherService.class));
    }

    /** The Sesame integration (the Sesame app's shortcuts and search) and what it is built with. */
    private void declareSesame(Registry modules) {
        declare(modules, AccountState.class, (scope, parameters) -> new AccountState());
        // ProUpsell is served by UnpaidUpsell, which is given the Application.
        declare(modules, ProUpsell.class, (scope, parameters) -> new UnpaidUpsell(this));
        // The IconProvider is built inside this definition on the shared IconShapeManager
        // singleton.
        declare(modules, SesameItemDependencies.class, (scope, parameters) -> new SesameItemDependencies(from(scope, LauncherItem.Payload.class),
                new IconProvider(from(scope, IconShapeManager.class))));
        declare(modules, SesameIntegration.class, (scope, parameters) -> new SesameIntegration(from(scope, ManagedAppWatcher.class),
                from(scope, HomeCards.class), from(scope, UserSource.class), from(scope, MessageSink.class),
                from(scope, Database.class), from(scope, ItemStore.class), this, from(scope, AccountState.class),
                from(scope, ProUpsell.class), from(scope, SharedPreferences.class), from(scope, SesameItemDependencies.class)));
    }

    /** What the search screen is built with (ScreenParams); ItemListPresenter.openSearch opens it over the home screen. */
    private void declareSearch(Registry modules) {
        declare(modules, SearchTextUtils.class, (scope, parameters) -> new SearchTextUtils());
        // HistoryStore, ToolbarDelegate, and the ServiceConfig's listener and loader are anonymous
        // objects that add no members of their own.
        declare(modules, HistoryStore.class, new ConstantProvider(new HistoryStore() { }));
        declare(modules, ToolbarDelegate.class, new ConstantProvider(new ToolbarDelegate() { }));
        declare(modules, ServiceConfig.class, (scope, parameters) -> new ServiceConfig(this, new ConfigListener() { },
                new TaskLoader() { }));
    }

    /** The launcher database, built on first use. */
    public Database getDatabase() {
        // Resolves the Database singleton, so the first call is what builds it.
        return get(Database.class);
    }

    /** The app's one dialog manager, which every screen shows dialogs through. */
    public MessageSink getMessageSink() {
        return get(MessageSink.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Class<T> type) {
        // Because the cast is unchecked, a wrong type fails only where the result is assigned,
        // with a ClassCastException.
        return (T) ComponentScope.Companion.get().scopeRegistry.rootScope.get(Keys.keyOf(type), null, null);
    }

    /** The weather location and what its repository is built with; the services without members are bare. */
    private void declareWeather(Registry modules) {
        // WeatherRepository is built by WeatherRepositoryFactory.instance.
        declare(modules, WeatherRepository.class, WeatherRepositoryFactory.instance);
        // The checker gets ListenerHub's callbacks object, the same one whose listener list
        // onCreate adds the rate prompt to.
        declare(modules, PermissionChecker.class, (scope, parameters) -> new AppPermissionChecker(this,
                from(scope, ListenerHub.class).getCallbacks()));
        // The setting is read from the system on every call, not once. A missing value defaults to
        // 1 and counts as on: a stored 0 gives false, while 1 or no value gives true.
        declare(modules, HapticFeedbackSetting.class, new ConstantProvider((HapticFeedbackSetting) () ->
                android.provider.Settings.System.getInt(getContentResolver(),
                        android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0));
        declare(modules, ListenerHub.class, (scope, parameters) -> new ListenerHub(this));
        // Takes Launcher.Host, which is declared just below as an anonymous instance. onCreate
        // asks for this manager at start.
        declare(modules, OnboardingManager.class, (scope, parameters) -> new OnboardingManager(from(scope, DeviceFeatures.class),
                from(scope, ConfigStore.class), from(scope, SharedPreferences.class), from(scope, Settings.class),
                from(scope, HomeCards.class), from(scope, MessageSink.class), from(scope, EventNotifier.class),
                from(scope, Launcher.Host.class)));
        // The notification card is offered while the launcher may not read the notifications (NotificationListener).
        declare(modules, DeviceFeatures.class, new ConstantProvider(new DeviceFeatures(new NotificationAccess(this))));
        declare(modules, Launcher.Host.class, new ConstantProvider(new Launcher.Host() {}));
        declare(modules, WellbeingPresenter.class, (scope, parameters) -> new WellbeingPresenter(from(scope, WellbeingSettings.class)));
        // A second NotificationAccess, separate from the one wrapped by DeviceFeatures above.
        declare(modules, NotificationSetup.class, new ConstantProvider(new NotificationAccess(this)));
        declare(modules, CalendarSource.class, (scope, parameters) -> new CalendarEvents(this, from(scope, PermissionChecker.class)));
        declare(modules, IconAssistant.class, new ConstantProvider(new IconAssistantStandIn()));
        declare(modules, AppSettings.class, new ConstantProvider(new AppSettings() {}));
        // CoreComponent is built by CoreComponentFactory.
        declare(modules, CoreComponent.class, CoreComponentFactory.INSTANCE);
        declare(modules, LocalStore.class, new ConstantProvider(new LocalStore() {}));
        declare(modules, ConfigProvider.class, new ConstantProvider(new ConfigProvider() {}));
        declare(modules, OptionsProvider.class, new ConstantProvider(new OptionsProvider() {}));
        declare(modules, PreferenceStore.class, new ConstantProvider(new PreferenceStore() {}));
    }

    @SuppressWarnings("unchecked")
    private static <T> T from(Object scope, Class<T> type) {
        // Definitions receive the scope as an Object, as Function2 hands it over, so it is cast to
        // Scope first. As in get, the result cast is unchecked.
        return (T) ((Scope) scope).get(Keys.keyOf(type), null, null);
    }

    private static void declare(Registry modules, Class<?> type, Function2 definition) {
        // Every binding is keyed by its class and declared with Scope.SINGLETON, so each class key
        // gives one shared instance in this container.
        BindingRegistrar.register(new Binding(ClockHolder.clock, Keys.keyOf(type), null, definition, 1, Scope.SINGLETON), modules);
    }

    /**
     * Services that the app's definitions build and nothing asks for: only those whose lookups all resolve. (The other
     * such definitions look up services that have no definition, so they are not declared.)
     */
    private void declareServices(Registry modules) {
        // Each of these three services comes from its own factory object.
        declare(modules, DependencyTypeFourteen.class, ContextPrefsFactory.INSTANCE);
        declare(modules, ContextService.class, ContextServiceFactory.instance);
        declare(modules, DataWrapper.class, WrapperFactory.INSTANCE);
    }

    /** The stored items' upkeep (those nothing shows are deleted at start, by ModelLoader) and the sync of one item. */
    private void declareModelUpkeep(Registry modules, AppScope appScope) {
        // WidgetRemover is the LauncherService singleton once more.
        declare(modules, WidgetRemover.class, (scope, parameters) -> from(scope, LauncherService.class));
        declare(modules, AppConfig.class, (scope, parameters) -> new AppConfig(from(scope, Database.class)));
        // UnusedItemCleaner gets both the model and its feed, together with the remover and
        // WidgetManager.
        declare(modules, UnusedItemCleaner.class, (scope, parameters) -> new UnusedItemCleaner(appScope,
                from(scope, ItemStore.class), from(scope, DataSource.class), from(scope, WidgetRemover.class),
                from(scope, WidgetManager.class)));
        // One item synced on a click on its view; the gate is open, so a custom shortcut has its content synced instead
        // (DataService).
        declare(modules, SyncController.class, (scope, parameters) -> {
            // One ModelSync fills both of the controller's first two slots. The dispatcher and the
            // fourth argument are suppliers read when needed, and the fourth always returns false.
            // DataService is resolved only when a content sync runs.
            SyncController.ModelSync items = new SyncController.ModelSync(this,
                    from(scope, ItemStore.class), LazyKt.lazy(() -> from(scope, ItemListPresenter.class)));
            return new SyncController(items, items, () -> Dispatchers.getIO(),
                    () -> false, appScope, item -> from(scope, DataService.class).syncContent(item));
        });
        declare(modules, DataService.class, LargeServiceFactory.INSTANCE);
        // CoroutineScope resolves to the same appScope that AppScope does.
        declare(modules, CoroutineScope.class, new ConstantProvider(appScope));
        declare(modules, ServiceDelegate.class, new ConstantProvider(new ServiceDelegate() { }));
        declare(modules, ServiceCollaborator.class, new ConstantProvider(new ServiceCollaborator() { }));
        declare(modules, AppState.class, new ConstantProvider(new AppState() { }));
        declare(modules, DisplaySettings.class, new ConstantProvider(new DisplaySettings() { }));
        // TimeSource resolves to its shared INSTANCE.
        declare(modules, TimeSource.class, new ConstantProvider(TimeSource.INSTANCE));
        // What a content sync found is told to the home list, as the feed tells it of its items.
        declare(modules, LauncherDispatcher.class, (scope, parameters) -> (LauncherDispatcher) changes ->
                from(scope, ItemListPresenter.class).onLoadStateChanged(changes, Collections.emptyList(),
                        changes.itemList, Collections.emptyList(), Collections.emptyList(), false, false));
    }
}
