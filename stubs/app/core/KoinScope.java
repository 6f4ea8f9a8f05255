package app.core;

import org.koin.core.Koin;

/** Stands in for Koin's Koin under the name the code calls, with its scope registry as a field. */
public final class KoinScope {
    public final ScopeRegistry scopeRegistry;

    public KoinScope(Koin koin) {
        scopeRegistry = new ScopeRegistry(new Scope(koin.getScopeRegistry().getRootScope()));
    }

    /** Stands in for Koin's ScopeRegistry: the root scope as a field. */
    public static final class ScopeRegistry {
        public final Scope rootScope;

        ScopeRegistry(Scope rootScope) {
            this.rootScope = rootScope;
        }
    }
}
