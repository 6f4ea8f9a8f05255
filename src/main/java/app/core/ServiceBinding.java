package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

public final class ServiceBinding extends Lambda implements Function0 {
    public final org.koin.core.scope.Scope scope;
    public final Qualifier qualifier;
    public final Object owner;

    @Override
    public Object invoke() {
        // Looked up in the container's properties on every call (Koin's Scope.getProperty): the value under the
        // qualifier's value, or the owner's class name when that property is unset.
        return this.scope.getKoin().getProperty(this.qualifier.getValue(), this.owner.getClass().getName());
    }

    public ServiceBinding(org.koin.core.scope.Scope scope, Qualifier qualifier, Object owner) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.owner = owner;
    }
}
