package dralalio.launcher;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.AbstractScreen;
import app.core.AppDrawerParams;
import app.core.AppPermissions;
import app.core.AppScope;
import app.core.AutoCleanup;
import app.core.Binding;
import app.core.BindingModule;
import app.core.BindingRegistrar;
import app.core.ClockHolder;
import app.core.ComponentScope;
import app.core.ConstantProvider;
import app.core.ConfigStore;
import app.core.DataSource;
import app.core.DataStore2;
import app.core.DateFormatter;
import app.core.DrawerSettings;
import app.core.EventNotifier;
import app.core.FolderSettings;
import app.core.GestureSettings;
import app.core.GridSettings;
import app.core.HomeController;
import app.core.IconCacheWatcher;
import app.core.IconSettings;
import app.core.IconShapeManager;
import app.core.IconSizeSource;
import app.core.InstalledApps;
import app.core.ItemAdapter;
import app.core.ItemSyncScheduler;
import app.core.LauncherAppsService;
import app.core.LauncherComponent;
import app.core.LauncherEntry;
import app.core.LauncherItem;
import app.core.LauncherService;
import app.core.LauncherSettings;
import app.core.ListenerHub;
import app.core.ManagedAppWatcher;
import app.core.ModelCallbacks;
import app.core.Navigator;
import app.core.NoStorageAccess;
import app.core.NotYetAvailable;
import app.core.NotificationHsiManager;
import app.core.PendingUpdates;
import app.core.PermissionChecker;
import app.core.PreferenceStore;
import app.core.ProfileHub;
import app.core.ProfileSource;
import app.core.ScreenDecorationsManager;
import app.core.ScreenHolder;
import app.core.ScreenLifecycle;
import app.core.ScrollManager;
import app.core.SearchSettings;
import app.core.SettingsStore;
import app.core.ShortcutSettings;
import app.core.SyncRepository;
import app.core.ThemeSettings;
import app.core.ThumbnailSettings;
import app.core.TouchHelper;
import app.core.TransitionHost;
import app.core.ViewStateStore;
import app.core.WidgetHost;
import app.core.DialogManagerFactory;
import app.core.DialogParams;
import app.core.Keys;
import app.core.MessageSink;
import app.core.ModuleDsl;
import app.core.Registry;
import app.core.Scope;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.widget.WidgetManager;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.koin.core.context.GlobalContext;

/** The launcher's process: Android creates it before the first screen, and it starts the container. */
public class LauncherApplication extends Application {
    private LauncherComponent launcherComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppScope appScope = new AppScope();
        Registry app = ModuleDsl.module(false, modules -> {
            declare((Registry) modules, Context.class, new ConstantProvider(this));
            declare((Registry) modules, SharedPreferences.class, new ConstantProvider(preferences));
            declare((Registry) modules, AppScope.class, new ConstantProvider(appScope));
            declare((Registry) modules, Database.class, (scope, parameters) -> Database.build(this));
            declare((Registry) modules, DialogParams.class, (scope, parameters) -> new DialogParams(this));
            declare((Registry) modules, MessageSink.class, DialogManagerFactory.INSTANCE);
            declareHomeScreen((Registry) modules);
            return Unit.INSTANCE;
        }, 0);
        // A process starts one container; an earlier Application of this process leaves its own behind.
        GlobalContext.INSTANCE.stopKoin();
        GlobalContext.INSTANCE.startKoin(koin -> {
            koin.modules(app.module, BindingModule.module.module);
            return Unit.INSTANCE;
        });
        // Opens the database and deletes its old rows, off the main thread.
        new AutoCleanup(appScope, getDatabase(), preferences);
        ModelCallbacks statusItems = (ModelCallbacks) get(ModelCallbacks.class);
        for (int id : new int[]{20, 21, 24}) {
            statusItems.register(id, () -> new LauncherEntry(id, (LauncherItem.Payload) get(LauncherItem.Payload.class)));
        }
        // The root of the launcher: it takes its parts from the container and wires the home controller, before the
        // home activity starts.
        launcherComponent = new LauncherComponent();
    }

    /** The launcher's root, made at start. */
    public LauncherComponent getLauncherComponent() {
        return launcherComponent;
    }

    /** The home screen and what it is made of: the home controller, its screens, and the services they use. */
    private void declareHomeScreen(Registry modules) {
        declare(modules, ConfigStore.class, (scope, parameters) -> new ConfigStore());
        declare(modules, ListenerHub.class, (scope, parameters) -> new ListenerHub(this));
        declare(modules, PermissionChecker.class, (scope, parameters) -> new AppPermissions(this));
        declare(modules, Navigator.class, (scope, parameters) -> (Navigator) () -> {
            // "Add favorites" (NoFavoritesDialogAction) leads to the all-apps page, where apps are picked.
            HomeController home = get(scope, HomeController.class);
            home.transitionTo(home.getSheet());
        });
        declare(modules, PreferenceStore.class, (scope, parameters) -> new PreferenceStore() { });
        declare(modules, IconSizeSource.class, (scope, parameters) -> new IconSizeSource(this));
        declare(modules, LauncherItem.Payload.class, (scope, parameters) -> new LauncherItem.Payload(this,
                new ItemSyncScheduler(get(scope, EventNotifier.class), get(scope, AppScope.class),
                        new DateFormatter() { }, get(scope, Database.class).ocDao()),
                new IconCacheWatcher(), get(scope, Database.class),
                new IconShapeManager(this, get(scope, SharedPreferences.class), get(scope, IconSizeSource.class),
                        new IconSettings(), get(scope, EventNotifier.class)),
                get(scope, AppScope.class), get(scope, IconSizeSource.class)));
        declare(modules, DataSource.class, (scope, parameters) -> new InstalledApps(this, get(scope, IconSizeSource.class),
                get(scope, LauncherItem.Payload.class), get(scope, SharedPreferences.class)));
        declare(modules, LauncherService.class, (scope, parameters) -> new LauncherService(this,
                get(scope, LauncherAppsService.class), get(scope, DataStore2.class), get(scope, AppScope.class)));
        declare(modules, ManagedAppWatcher.class, (scope, parameters) -> new ManagedAppWatcher(get(scope, AppScope.class),
                this, new NoStorageAccess(), get(scope, DataStore2.class),
                get(scope, LauncherAppsService.class), new ProfileSource(get(scope, LauncherItem.Payload.class)),
                new ProfileHub(this)));
        declare(modules, ViewStateStore.class, (scope, parameters) -> new ViewStateStore());
        declare(modules, ItemAdapter.class, (scope, parameters) -> new ItemAdapter(get(scope, LauncherComponent.class)));
        declare(modules, WidgetManager.class, (scope, parameters) -> new WidgetManager());
        declare(modules, HomeController.class, (scope, parameters) -> new HomeController(
                get(scope, LauncherComponent.class), get(scope, ItemAdapter.class), get(scope, ScreenLifecycle.class),
                get(scope, SettingsStore.class), get(scope, AppDrawerParams.class), get(scope, ListenerHub.class)));
        declare(modules, TransitionHost.class, (scope, parameters) -> new TransitionHost());
        declare(modules, TouchHelper.class, (scope, parameters) -> new TouchHelper());
        declare(modules, PendingUpdates.class, (scope, parameters) -> new PendingUpdates());
        declare(modules, IconSettings.class, (scope, parameters) -> new IconSettings());
        declare(modules, ThemeSettings.class, (scope, parameters) -> new ThemeSettings());
        declare(modules, SearchSettings.class, (scope, parameters) -> new SearchSettings());
        declare(modules, GestureSettings.class, (scope, parameters) -> new GestureSettings());
        declare(modules, DrawerSettings.class, (scope, parameters) -> new DrawerSettings());
        declare(modules, FolderSettings.class, (scope, parameters) -> new FolderSettings());
        declare(modules, GridSettings.class, (scope, parameters) -> new GridSettings());
        declare(modules, ShortcutSettings.class, (scope, parameters) -> new ShortcutSettings());
        declare(modules, ThumbnailSettings.class, (scope, parameters) -> new ThumbnailSettings());
        declare(modules, ScreenHolder.class, (scope, parameters) -> new ScreenHolder(get(scope, HomeController.class)));
        declare(modules, ScrollManager.class, (scope, parameters) -> new ScrollManager());
        declare(modules, ScreenDecorationsManager.class, (scope, parameters) -> new ScreenDecorationsManager());
        declare(modules, NotificationHsiManager.class, (scope, parameters) -> new NotificationHsiManager());
        declare(modules, LauncherSettings.class, (scope, parameters) -> new LauncherSettings());
        declare(modules, AbstractScreen.Payload.class, (scope, parameters) -> new AbstractScreen.Payload(this,
                get(scope, SharedPreferences.class), LazyKt.lazy(() -> get(scope, HomeController.class)),
                LazyKt.lazy(() -> get(scope, ScrollManager.class)), get(scope, ScreenDecorationsManager.class),
                get(scope, DataSource.class), get(scope, DialogParams.class), get(scope, NotificationHsiManager.class)));
        declare(modules, ScreenLifecycle.class, (scope, parameters) -> new ScreenLifecycle(get(scope, AbstractScreen.Payload.class)));
        declare(modules, SettingsStore.class, (scope, parameters) -> new SettingsStore(get(scope, AbstractScreen.Payload.class)));
        declare(modules, AppDrawerParams.class, (scope, parameters) -> new AppDrawerParams(get(scope, AbstractScreen.Payload.class),
                get(scope, IconSizeSource.class), get(scope, LauncherSettings.class), get(scope, ModelCallbacks.class)));
        // Until the launcher model (step 6) and the analytics (step 5) come in, the container hands out placeholders
        // for their services; those merges register the real ones here in their place.
        declare(modules, DataStore2.class, new ConstantProvider(NotYetAvailable.of(DataStore2.class, "the launcher model (step 6)")));
        declare(modules, LauncherAppsService.class, new ConstantProvider(NotYetAvailable.of(LauncherAppsService.class, "the launcher model (step 6)")));
        declare(modules, SyncRepository.class, new ConstantProvider(NotYetAvailable.of(SyncRepository.class, "the launcher model (step 6)")));
        declare(modules, WidgetHost.class, new ConstantProvider(NotYetAvailable.of(WidgetHost.class, "the launcher model (step 6)")));
        declare(modules, EventNotifier.class, new ConstantProvider(NotYetAvailable.of(EventNotifier.class, "the analytics (step 5)")));
    }

    /** The launcher database, built on first use. */
    public Database getDatabase() {
        return (Database) get(Database.class);
    }

    /** The app's one dialog manager, which every screen shows dialogs through. */
    public MessageSink getMessageSink() {
        return (MessageSink) get(MessageSink.class);
    }

    private static Object get(Class<?> type) {
        return ComponentScope.Companion.get().scopeRegistry.rootScope.get(Keys.keyOf(type), null, null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object scope, Class<T> type) {
        return (T) ((Scope) scope).get(Keys.keyOf(type), null, null);
    }

    private static void declare(Registry modules, Class<?> type, Function2 definition) {
        BindingRegistrar.register(new Binding(ClockHolder.clock, Keys.keyOf(type), null, definition, 1, Scope.SINGLETON), modules);
    }
}
