/*
 * Builds ServiceDependencies by looking up four collaborators in the scope by their class keys.
 * The lookups run in constructor order: AppConfig, ItemStore, Database, then OpenCallback.
 */
package app.core;

import dralalio.launcher.savesystem.Database;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the ServiceDependencies singleton, built from its dependencies in the scope. */
public final class ServiceDependenciesFactory extends Lambda implements Function2 {
    public static final ServiceDependenciesFactory INSTANCE = new ServiceDependenciesFactory();

    public ServiceDependenciesFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // The cast throws ClassCastException if invoke is handed anything other than a Scope.
        Scope single = (Scope) scope;
        return new ServiceDependencies((AppConfig) single.get(Keys.keyOf(AppConfig.class), null, null),
                (ItemStore) single.get(Keys.keyOf(ItemStore.class), null, null),
                (Database) single.get(Keys.keyOf(Database.class), null, null),
                (OpenCallback) single.get(Keys.keyOf(OpenCallback.class), null, null));
    }
}
