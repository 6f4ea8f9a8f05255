package dralalio.launcher;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.AppScope;
import app.core.AutoCleanup;
import app.core.Binding;
import app.core.BindingModule;
import app.core.BindingRegistrar;
import app.core.ClockHolder;
import app.core.ComponentScope;
import app.core.ConstantProvider;
import app.core.DialogManagerFactory;
import app.core.DialogParams;
import app.core.Keys;
import app.core.MessageSink;
import app.core.ModuleDsl;
import app.core.Registry;
import app.core.Scope;
import dralalio.launcher.savesystem.Database;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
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

    private static void declare(Registry modules, Class<?> type, Function2 definition) {
        BindingRegistrar.register(new Binding(ClockHolder.clock, Keys.keyOf(type), null, definition, 1, Scope.SINGLETON), modules);
    }
}
