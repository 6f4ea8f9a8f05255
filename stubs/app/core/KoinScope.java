package app.core;

import org.koin.core.Koin;
import org.koin.core.registry.InstanceRegistry;

/** Stands in for Koin's Koin under the name the code calls, with its scope registry as a field. */
public final class KoinScope {
    public final ScopeRegistry scopeRegistry;
    /** Koin's instance registry, where an instance is declared into the running container (Koin's declare). */
    public final InstanceRegistry state;

    public KoinScope(Koin koin) {
        scopeRegistry = new ScopeRegistry(new Scope(koin.getScopeRegistry().getRootScope()));
        state = koin.getInstanceRegistry();
    }

    /** Stands in for Koin's ScopeRegistry: the root scope as a field. */
    public static final class ScopeRegistry {
        public final Scope rootScope;

        ScopeRegistry(Scope rootScope) {
            this.rootScope = rootScope;
        }
    }
}
