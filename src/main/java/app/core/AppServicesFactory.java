/*
 * Builds an AppServices from the scope it is invoked with. Each of the nine constructor arguments
 * is fetched by its class key, with no qualifier or parameters, and cast to the parameter type.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds AppServices from nine dependencies, each looked up in the scope by its class key.
 */
public final class AppServicesFactory extends Lambda implements Function2 {
    /**
     * One shared function object, with no state of its own, since every call reads only its
     * arguments.
     */
    public static final AppServicesFactory INSTANCE = new AppServicesFactory();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope single = (Scope) obj;
        // The cast requires a FactoryArgs or null as the second argument, although nothing reads
        // it.
        FactoryArgs it = (FactoryArgs) obj2;
        // Arguments resolve left to right and are passed by position, so their order must follow
        // the AppServices constructor. A lookup of the wrong type fails its cast.
        return new AppServices((AppScope) single.get(Keys.keyOf(AppScope.class), null, null), (Context) single.get(Keys.keyOf(Context.class), null, null), (SharedPreferences) single.get(Keys.keyOf(SharedPreferences.class), null, null), (ListenerHub) single.get(Keys.keyOf(ListenerHub.class), null, null), (DependencyTypeEight) single.get(Keys.keyOf(DependencyTypeEight.class), null, null), (DependencyTypeSix) single.get(Keys.keyOf(DependencyTypeSix.class), null, null), (HapticFeedbackSetting) single.get(Keys.keyOf(HapticFeedbackSetting.class), null, null), (DependencyTypeFifteen) single.get(Keys.keyOf(DependencyTypeFifteen.class), null, null), (AnalyticsLogger) single.get(Keys.keyOf(AnalyticsLogger.class), null, null));
    }

    public AppServicesFactory() {
        // Arity 2 matches invoke's scope and parameters.
        super(2);
    }
}
