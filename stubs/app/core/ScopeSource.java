package app.core;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinScopeComponentKt;
import org.koin.core.context.GlobalContext;

/** Stands in for Koin's KoinScopeComponent under the name the code calls: a component with a scope of its own. */
public interface ScopeSource {
    Scope getScope();

    /**
     * Koin's getOrCreateScope for a component: its own scope in the running container, linked to the root scope,
     * made on first use.
     */
    static Lazy<Scope> getOrCreateScope(Object component) {
        return LazyKt.lazy(() -> {
            Koin koin = GlobalContext.INSTANCE.get();
            String id = KoinScopeComponentKt.getScopeId(component);
            org.koin.core.scope.Scope scope = koin.getScopeOrNull(id);
            return new Scope(scope != null ? scope
                    : koin.createScope(id, KoinScopeComponentKt.getScopeName(component), component));
        });
    }
}
