/*
 * Fetches Android SharedPreferences from a scope each time it is invoked as a zero-argument Kotlin
 * function. The object follows the same scope choice as the other resolvers: the component's own
 * scope when it is a ScopeSource, otherwise the Koin root scope.
 */
package app.core;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

public final class SharedPreferencesResolver extends Lambda implements Function0 {

    public final ComponentScope componentScope;

    public SharedPreferencesResolver(ComponentScope scope, Qualifier parameters, Function0 factoryListener) {
        super(0);
        this.componentScope = scope;
    }

    // Uses the component's own scope when it has one, otherwise the root scope.
    private Scope currentScope() {
        ComponentScope componentScope = this.componentScope;
        ScopeSource scopeSource = componentScope instanceof ScopeSource ? (ScopeSource) componentScope : null;
        // Reaching this branch means the cast above found no ScopeSource, so the root scope serves
        // the lookup.
        if (scopeSource == null) {
            Scope scope = componentScope.getKoin().scopeRegistry.rootScope;
            return scope;
        }
        Scope sourceScope = scopeSource.getScope();
        return sourceScope;
    }

    @Override
    public final Object invoke() {
        Scope scope = currentScope();
        // The scope is looked up again on each call, then asked for SharedPreferences by its class
        // key.
        return scope.get(Keys.keyOf(SharedPreferences.class), null, null);
    }
}
