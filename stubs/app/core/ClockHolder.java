package app.core;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

/** Stands in for Koin's root scope qualifier under the name the code reads. */
public final class ClockHolder {
    public static final Qualifier clock = ScopeRegistry.Companion.getRootScopeQualifier();

    private ClockHolder() {
    }
}
