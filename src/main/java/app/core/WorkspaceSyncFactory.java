/*
 * Koin definition that resolves six dependencies, each by its class key, from the scope it is
 * given, and passes them to a new WorkspaceSync in constructor order.
 */
package app.core;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a WorkspaceSync from six scope lookups.
 */
public final class WorkspaceSyncFactory extends Lambda implements Function2 {
    /**
     * One shared instance, registered as the definition.
     */
    public static final WorkspaceSyncFactory INSTANCE = new WorkspaceSyncFactory();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the scope resolving this definition; each dependency is fetched
        // from it with no qualifier.
        Scope single = (Scope) obj;
        FactoryArgs it = (FactoryArgs) obj2;
        // Arguments are passed by position, so their order must match the WorkspaceSync
        // constructor.
        WorkspaceSync workspaceSync = new WorkspaceSync((AppScope) single.get(Keys.keyOf(AppScope.class), null, null), (Context) single.get(Keys.keyOf(Context.class), null, null), (DependencyTypeEight) single.get(Keys.keyOf(DependencyTypeEight.class), null, null), (AppDataStore) single.get(Keys.keyOf(AppDataStore.class), null, null), (DependencyTypeFive) single.get(Keys.keyOf(DependencyTypeFive.class), null, null), (DependencyTypeThirteen) single.get(Keys.keyOf(DependencyTypeThirteen.class), null, null));
        return workspaceSync;
    }

    public WorkspaceSyncFactory() {
        // Arity 2 matches the scope and parameters that invoke receives.
        super(2);
    }
}
