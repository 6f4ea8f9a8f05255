package app.core;

import dralalio.launcher.savesystem.Database;

/**
 * Provides the save-system Database instance from the component's scope. The scope must be
 * non-null, because currentScope dereferences it to reach the root scope.
 */
public final class ServiceResolverTwelve extends BaseFactory2 implements ProviderContract {

    public final ComponentScope componentScope;

    public ServiceResolverTwelve(ComponentScope scope, ParamHolder parameters, ProviderContract factoryListener) {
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
    public final Object resolve() {
        // The scope is picked on each call and never cached.
        Scope scope = currentScope();
        return scope.get(ClassKeys.forClass(Database.class), null, null);
    }
}
