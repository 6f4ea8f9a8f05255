package dralalio.launcher;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.Binding;
import app.core.BindingRegistrar;
import app.core.ClockHolder;
import app.core.ConstantProvider;
import app.core.Keys;
import app.core.ModuleDsl;
import app.core.Registry;
import app.core.Scope;

import kotlin.Unit;
import org.koin.core.context.GlobalContext;

/** The launcher's process: Android creates it before the first screen, and it starts the container. */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Registry app = ModuleDsl.module(false, modules -> {
            declare((Registry) modules, Context.class, this);
            declare((Registry) modules, SharedPreferences.class, preferences);
            return Unit.INSTANCE;
        }, 0);
        // A process starts one container; an earlier Application of this process leaves its own behind.
        GlobalContext.INSTANCE.stopKoin();
        GlobalContext.INSTANCE.startKoin(koin -> {
            koin.modules(app.module);
            return Unit.INSTANCE;
        });
    }

    private static void declare(Registry modules, Class<?> type, Object instance) {
        BindingRegistrar.register(new Binding(ClockHolder.clock, Keys.keyOf(type), null,
                new ConstantProvider(instance), 1, Scope.SINGLETON), modules);
    }
}
