package dralalio.launcher;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.AnalyticsLogger;
import app.core.AnalyticsPreferences;
import app.core.AppPermissionChecker;
import app.core.AppScope;
import app.core.AutoCleanup;
import app.core.Binding;
import app.core.BindingModule;
import app.core.BindingRegistrar;
import app.core.BuildExpiry;
import app.core.ClockHolder;
import app.core.ComponentScope;
import app.core.ConfigProvider;
import app.core.ConstantProvider;
import app.core.ContextServiceFactory2;
import app.core.DataStore;
import app.core.DateFormatter;
import app.core.DependencyTypeEleven;
import app.core.DependencyTypeSeven;
import app.core.DialogManagerFactory;
import app.core.DialogParams;
import app.core.InstallClock;
import app.core.Keys;
import app.core.ListenerHub;
import app.core.LocalStore;
import app.core.MessageSink;
import app.core.ModuleDsl;
import app.core.OnboardingManager;
import app.core.OptionsProvider;
import app.core.PermissionChecker;
import app.core.PreferenceStore;
import app.core.PrivacySettingsPage;
import app.core.Registry;
import app.core.Scope;
import app.core.Serializer;
import app.core.Settings;
import app.core.StateListener;
import app.core.TakeoutBackend;
import app.core.WeatherRepository;
import app.core.WeatherRepositoryFactory;
import app.core.WellbeingSettings;
import dralalio.launcher.savesystem.Database;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.Json;
import org.koin.core.context.GlobalContext;

/** The launcher's process: Android creates it before the first screen, and it starts the container. */
public class LauncherApplication extends Application {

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
            // The backend client; until LauncherPrompts comes in, BuildExpiry is its build-expiry check.
            declare((Registry) modules, Serializer.class, new ConstantProvider(new Serializer(Json.Default)));
            declare((Registry) modules, InstallClock.class, new ConstantProvider(new BuildExpiry()));
            declare((Registry) modules, DataStore.class, ContextServiceFactory2.INSTANCE);
            // Analytics under the user's consent; no device setting turns them off.
            declare((Registry) modules, Settings.class, new ConstantProvider((Settings) () -> false));
            declare((Registry) modules, AnalyticsLogger.class, (scope, parameters) -> new AnalyticsPreferences(this, preferences, (Settings) from(scope, Settings.class)));
            declare((Registry) modules, WellbeingSettings.class, (scope, parameters) -> new WellbeingSettings(preferences));
            declare((Registry) modules, TakeoutBackend.class, (scope, parameters) -> new TakeoutBackend((DataStore) from(scope, DataStore.class), (MessageSink) from(scope, MessageSink.class), (AnalyticsLogger) from(scope, AnalyticsLogger.class)));
            declare((Registry) modules, DependencyTypeEleven.class, (scope, parameters) -> from(scope, TakeoutBackend.class));
            declare((Registry) modules, PrivacySettingsPage.class, (scope, parameters) -> new PrivacySettingsPage((AnalyticsLogger) from(scope, AnalyticsLogger.class), (WellbeingSettings) from(scope, WellbeingSettings.class), (MessageSink) from(scope, MessageSink.class), (TakeoutBackend) from(scope, TakeoutBackend.class)));
            declareWeather((Registry) modules);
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

    private static Object from(Object scope, Class<?> type) {
        return ((Scope) scope).get(Keys.keyOf(type), null, null);
    }

    /** The weather location and what its repository is built with; the services without members yet are bare. */
    private void declareWeather(Registry modules) {
        declare(modules, WeatherRepository.class, WeatherRepositoryFactory.instance);
        declare(modules, PermissionChecker.class, (scope, parameters) -> new AppPermissionChecker(this));
        declare(modules, DependencyTypeSeven.class, new ConstantProvider((DependencyTypeSeven) () ->
                android.provider.Settings.System.getInt(getContentResolver(),
                        android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0));
        declare(modules, ListenerHub.class, (scope, parameters) -> new ListenerHub(this));
        declare(modules, OnboardingManager.class, (scope, parameters) -> new OnboardingManager());
        declare(modules, StateListener.class, new ConstantProvider(new StateListener() {}));
        declare(modules, LocalStore.class, new ConstantProvider(new LocalStore() {}));
        declare(modules, ConfigProvider.class, new ConstantProvider(new ConfigProvider() {}));
        declare(modules, OptionsProvider.class, new ConstantProvider(new OptionsProvider() {}));
        declare(modules, DateFormatter.class, new ConstantProvider(new DateFormatter() {}));
        declare(modules, PreferenceStore.class, new ConstantProvider(new PreferenceStore() {}));
    }

    private static void declare(Registry modules, Class<?> type, Function2 definition) {
        BindingRegistrar.register(new Binding(ClockHolder.clock, Keys.keyOf(type), null, definition, 1, Scope.SINGLETON), modules);
    }
}
