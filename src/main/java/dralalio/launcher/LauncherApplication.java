package dralalio.launcher;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import app.core.AnalyticsLogger;
import app.core.AppIconApplier;
import app.core.AppIconApplierProvider;
import app.core.AppScope;
import app.core.AutoCleanup;
import app.core.Binding;
import app.core.BindingModule;
import app.core.BindingRegistrar;
import app.core.ClockHolder;
import app.core.ComponentScope;
import app.core.ConfigStore;
import app.core.ConstantProvider;
import app.core.DataStore2;
import app.core.DialogManagerFactory;
import app.core.DialogParams;
import app.core.EventNotifier;
import app.core.IconPackManager;
import app.core.IconReloadDependencies;
import app.core.IconSettings;
import app.core.IconShapeManager;
import app.core.IconSizeSource;
import app.core.Keys;
import app.core.LauncherAppsService;
import app.core.MessageSink;
import app.core.ModuleDsl;
import app.core.ProStateProvider;
import app.core.Registry;
import app.core.Scope;
import app.core.ShortcutIconApplier;
import app.core.ShortcutIconApplierProvider;
import dralalio.launcher.savesystem.Database;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import org.koin.core.context.GlobalContext;

/** The launcher's process: Android creates it before the first screen, and it starts the container. */
public class LauncherApplication extends Application implements androidx.work.Configuration.Provider {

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
            // Icons: the analytics they log to, the settings and the shape manager that renders them, the icon packs.
            declare((Registry) modules, EventNotifier.class, (scope, parameters) -> get(scope, AnalyticsLogger.class));
            declare((Registry) modules, IconSizeSource.class, (scope, parameters) -> new IconSizeSource(this));
            declare((Registry) modules, IconSettings.class, (scope, parameters) -> new IconSettings());
            declare((Registry) modules, ConfigStore.class, (scope, parameters) -> new ConfigStore());
            declare((Registry) modules, ProStateProvider.class, (scope, parameters) -> new ProStateProvider());
            declare((Registry) modules, IconShapeManager.class, (scope, parameters) -> new IconShapeManager(this, preferences,
                    get(scope, IconSizeSource.class), get(scope, IconSettings.class), get(scope, EventNotifier.class)));
            declare((Registry) modules, AppIconApplierProvider.class, (scope, parameters) ->
                    (AppIconApplierProvider) () -> new AppIconApplier(get(scope, IconShapeManager.class)));
            declare((Registry) modules, ShortcutIconApplierProvider.class, (scope, parameters) ->
                    (ShortcutIconApplierProvider) () -> new ShortcutIconApplier(this, get(scope, IconShapeManager.class),
                            get(scope, Database.class).customIconDao(), get(scope, LauncherAppsService.class)));
            declare((Registry) modules, IconReloadDependencies.class, (scope, parameters) -> {
                Database db = get(scope, Database.class);
                return new IconReloadDependencies(db.appDao(), db.shortcutDao(), db.customIconDao(),
                        get(scope, LauncherAppsService.class), get(scope, IconShapeManager.class),
                        get(scope, AppIconApplierProvider.class), get(scope, IconSizeSource.class), Dispatchers.getIO());
            });
            declare((Registry) modules, IconPackManager.class, (scope, parameters) -> {
                Database db = get(scope, Database.class);
                IconPackManager manager = new IconPackManager(this, get(scope, AppScope.class), get(scope, IconShapeManager.class), preferences,
                        get(scope, ConfigStore.class), get(scope, DataStore2.class), db.appDao(), db.shortcutDao(),
                        db.customIconDao(), get(scope, LauncherAppsService.class), get(scope, ProStateProvider.class),
                        get(scope, AppIconApplierProvider.class), get(scope, ShortcutIconApplierProvider.class),
                        get(scope, AnalyticsLogger.class), get(scope, IconReloadDependencies.class),
                        get(scope, IconSettings.class), get(scope, DataStore2.class));
                // A new shape or size renders the stored icons again.
                manager.getIconCache().setChangeListener(manager::reloadIconPack);
                return manager;
            });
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
        // Icon packs that follow the wallpaper's colours are loaded again when it changes.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getIconSettings().onWallpaperChanged();
            }
        }, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    /** Icon packs that follow dark mode are loaded again when it turns on or off. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getIconSettings().onConfigurationChanged();
    }

    /** WorkManager (the custom icon upload) starts on first use with its default configuration. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    public IconSettings getIconSettings() {
        return (IconSettings) get(IconSettings.class);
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
