/*
 * A zero-argument Kotlin function that, when invoked, looks up the TargetMarker-keyed instance
 * from Koin, taking the scope from its owner component.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

public final class ScopedResolver extends Lambda implements Function0 {
    public final ComponentScope owner;

    @Override
    public final Object invoke() {
        ComponentScope owner = this.owner;
        // Use the component's own scope when it has one, otherwise the root scope
        return (owner instanceof ScopeSource ? ((ScopeSource) owner).getScope()
                : owner.getKoin().scopeRegistry.rootScope)
                .get(Keys.keyOf(TargetMarker.class), null, null);
    }

    public ScopedResolver(ComponentScope owner, Qualifier parameters, Function0 provider) {
        // Arity 0 matches the Function0 contract that invoke implements.
        super(0);
        this.owner = owner;
    }
}
