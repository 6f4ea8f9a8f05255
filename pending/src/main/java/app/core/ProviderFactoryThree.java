package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Builds IconPackCoordinator from sixteen scope lookups. A parameter added to or reordered in its
 * constructor must be mirrored in the same position here.
 */
public final class ProviderFactoryThree extends LambdaBase implements Factory {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final ProviderFactoryThree INSTANCE = new ProviderFactoryThree();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope factory = (Scope) obj;
        FactoryArgs it = (FactoryArgs) obj2;
        // Java evaluates arguments left to right, so lookups run in the listed order. If one
        // fails, the lookups after it never run.
        return new IconPackCoordinator((IconPackManager) factory.get(TypeKeys.keyOf(IconPackManager.class), null, null), (Context) factory.get(TypeKeys.keyOf(Context.class), null, null), (IconShapeManager) factory.get(TypeKeys.keyOf(IconShapeManager.class), null, null), (DependencyTypeEight) factory.get(TypeKeys.keyOf(DependencyTypeEight.class), null, null), (IconSizeSource) factory.get(TypeKeys.keyOf(IconSizeSource.class), null, null), (DependencyTypeSix) factory.get(TypeKeys.keyOf(DependencyTypeSix.class), null, null), (DependencyTypeSeven) factory.get(TypeKeys.keyOf(DependencyTypeSeven.class), null, null), (DependencyTypeTwo) factory.get(TypeKeys.keyOf(DependencyTypeTwo.class), null, null), (DependencyTypeFifteen) factory.get(TypeKeys.keyOf(DependencyTypeFifteen.class), null, null), (DependencyTypeEleven) factory.get(TypeKeys.keyOf(DependencyTypeEleven.class), null, null), (AppScope) factory.get(TypeKeys.keyOf(AppScope.class), null, null), (DependencyTypeTwelve) factory.get(TypeKeys.keyOf(DependencyTypeTwelve.class), null, null), (SharedPreferences) factory.get(TypeKeys.keyOf(SharedPreferences.class), null, null), (DependencyTypeFour) factory.get(TypeKeys.keyOf(DependencyTypeFour.class), null, null), (AppDataStore) factory.get(TypeKeys.keyOf(AppDataStore.class), null, null), (OnboardingManager) factory.get(TypeKeys.keyOf(OnboardingManager.class), null, null));
    }

    public ProviderFactoryThree() {
        super(2);
    }
}
