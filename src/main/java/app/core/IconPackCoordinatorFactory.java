/*
 * Given a scope and the definition parameters, builds IconPackCoordinator by resolving each
 * dependency from that scope by class key and passing it straight into the constructor.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds IconPackCoordinator from sixteen scope lookups. A parameter added to or reordered in its
 * constructor must be mirrored in the same position here.
 */
public final class IconPackCoordinatorFactory extends Lambda implements Function2 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final IconPackCoordinatorFactory INSTANCE = new IconPackCoordinatorFactory();

    /**
     * Each lookup names only its class key, with a null qualifier and null parameters. Its result
     * is cast to the constructor's type at that position, so a definition of the wrong type fails
     * with ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the scope that every lookup goes through; a value that is not a
        // Scope fails this cast before any lookup runs.
        Scope factory = (Scope) obj;
        // The parameters must be FactoryArgs or this cast fails; every constructor argument is
        // still taken from the scope.
        FactoryArgs it = (FactoryArgs) obj2;
        // Java evaluates arguments left to right, so lookups run in the listed order. If one
        // fails, the lookups after it never run.
        return new IconPackCoordinator((IconPackManager) factory.get(Keys.keyOf(IconPackManager.class), null, null), (Context) factory.get(Keys.keyOf(Context.class), null, null), (IconShapeManager) factory.get(Keys.keyOf(IconShapeManager.class), null, null), (DependencyTypeEight) factory.get(Keys.keyOf(DependencyTypeEight.class), null, null), (UserSource) factory.get(Keys.keyOf(UserSource.class), null, null), (DependencyTypeSix) factory.get(Keys.keyOf(DependencyTypeSix.class), null, null), (HapticFeedbackSetting) factory.get(Keys.keyOf(HapticFeedbackSetting.class), null, null), (DependencyTypeTwo) factory.get(Keys.keyOf(DependencyTypeTwo.class), null, null), (DependencyTypeFifteen) factory.get(Keys.keyOf(DependencyTypeFifteen.class), null, null), (TakeoutService) factory.get(Keys.keyOf(TakeoutService.class), null, null), (AppScope) factory.get(Keys.keyOf(AppScope.class), null, null), (DateSource) factory.get(Keys.keyOf(DateSource.class), null, null), (SharedPreferences) factory.get(Keys.keyOf(SharedPreferences.class), null, null), (DependencyTypeFour) factory.get(Keys.keyOf(DependencyTypeFour.class), null, null), (AppDataStore) factory.get(Keys.keyOf(AppDataStore.class), null, null), (OnboardingManager) factory.get(Keys.keyOf(OnboardingManager.class), null, null));
    }

    public IconPackCoordinatorFactory() {
        // 2 is the arity Lambda reports, matching the scope and parameters of Function2.invoke.
        super(2);
    }
}
