/*
 * Builds a new ItemListPresenter on each call by looking up its fifteen dependencies in the scope
 * by class, with no qualifier and no parameters. The shared INSTANCE holds no state, so the same
 * object serves every scope and every call.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Produces the ItemListPresenter from fifteen dependencies held in the passed scope.
 */
public final class ItemListPresenterFactory extends Lambda implements Function2 {

    public static final ItemListPresenterFactory INSTANCE = new ItemListPresenterFactory();

    @Override
    public Object invoke(Object s, Object f) {
        // The second argument must be a FactoryArgs, or the cast fails before any lookup runs.
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // LauncherComponent is resolved first and ExpandState last, since arguments are evaluated
        // left to right. A throwing lookup stops the rest and no ItemListPresenter is built. The order
        // must match the ItemListPresenter constructor's parameters.
        return new ItemListPresenter((LauncherComponent) scope.get(Keys.keyOf(LauncherComponent.class), null, null),
                               (ScreenLifecycle) scope.get(Keys.keyOf(ScreenLifecycle.class), null, null),
                               (StateHolder) scope.get(Keys.keyOf(StateHolder.class), null, null),
                               (Transitions) scope.get(Keys.keyOf(Transitions.class), null, null),
                               (DataBundle) scope.get(Keys.keyOf(DataBundle.class), null, null),
                               (ScreenParams) scope.get(Keys.keyOf(ScreenParams.class), null, null),
                               (DataSource) scope.get(Keys.keyOf(DataSource.class), null, null),
                               (ListenerHub) scope.get(Keys.keyOf(ListenerHub.class), null, null),
                               (DiffHelper) scope.get(Keys.keyOf(DiffHelper.class), null, null),
                               (ServiceBundle) scope.get(Keys.keyOf(ServiceBundle.class), null, null),
                               (SettingsStore) scope.get(Keys.keyOf(SettingsStore.class), null, null),
                               (ItemFactory) scope.get(Keys.keyOf(ItemFactory.class), null, null),
                               (PreferenceStore) scope.get(Keys.keyOf(PreferenceStore.class), null, null),
                               (ResourceProvider) scope.get(Keys.keyOf(ResourceProvider.class), null, null),
                               (ExpandState) scope.get(Keys.keyOf(ExpandState.class), null, null));
    }

    public ItemListPresenterFactory() {
        // Arity 2 matches Function2: the scope comes first and the arguments second.
        super(2);
    }
}
