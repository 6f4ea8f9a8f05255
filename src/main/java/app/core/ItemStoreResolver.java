/*
 * Works as a zero-argument Kotlin function that resolves the ItemStore in the component's Koin
 * scope when it is invoked. The store is therefore looked up at call time, not when the resolver
 * is made.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

/**
 * Provides the ItemStore instance from the component's scope. The scope must be non-null, because
 * currentScope dereferences it to reach the root scope.
 */
public final class ItemStoreResolver extends Lambda implements Function0 {

    public final ComponentScope componentScope;

    public ItemStoreResolver(ComponentScope scope, Qualifier parameters, Function0 factoryListener) {
        // Arity 0 matches Function0.
        super(0);
        componentScope = scope;
    }

    // Uses the component's own scope when it has one, otherwise the root scope.
    private Scope currentScope() {
        ComponentScope componentScope = this.componentScope;
        ScopeSource scopeSource = componentScope instanceof ScopeSource ? (ScopeSource) componentScope : null;
        if (scopeSource == null) {
            Scope scope = componentScope.getKoin().scopeRegistry.rootScope;
            return scope;
        }
        Scope sourceScope = scopeSource.getScope();
        return sourceScope;
    }

    @Override
    public final Object invoke() {
        // The scope is picked on each call and never cached.
        Scope scope = currentScope();
        // The lookup passes no qualifier and no parameters, so it asks for the store bound under
        // ItemStore's class alone.
        return scope.get(Keys.keyOf(ItemStore.class), null, null);
    }
}
