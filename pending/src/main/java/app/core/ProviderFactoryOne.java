package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Builds AppServices from nine dependencies, each looked up in the scope by its class key.
 */
public final class ProviderFactoryOne extends LambdaBase implements Factory {
    public static final ProviderFactoryOne INSTANCE = new ProviderFactoryOne();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope single = (Scope) obj;
        FactoryArgs it = (FactoryArgs) obj2;
        // Arguments resolve left to right and are passed by position, so their order must follow
        // the AppServices constructor. A lookup of the wrong type fails its cast.
        return new AppServices((AppScope) single.get(TypeKeys.keyOf(AppScope.class), null, null), (Context) single.get(TypeKeys.keyOf(Context.class), null, null), (SharedPreferences) single.get(TypeKeys.keyOf(SharedPreferences.class), null, null), (ListenerHub) single.get(TypeKeys.keyOf(ListenerHub.class), null, null), (DependencyTypeEight) single.get(TypeKeys.keyOf(DependencyTypeEight.class), null, null), (DependencyTypeSix) single.get(TypeKeys.keyOf(DependencyTypeSix.class), null, null), (DependencyTypeSeven) single.get(TypeKeys.keyOf(DependencyTypeSeven.class), null, null), (DependencyTypeFifteen) single.get(TypeKeys.keyOf(DependencyTypeFifteen.class), null, null), (AnalyticsLogger) single.get(TypeKeys.keyOf(AnalyticsLogger.class), null, null));
    }

    public ProviderFactoryOne() {
        super(2);
    }
}
