package app.core;

public final class ServiceBinding extends BaseFactory2 implements ProviderContract {
    public final BindingRegistry scope;
    public final Qualifier qualifier;
    public final OwnerRef owner;

    @Override
    public Object resolve() {
        // Looked up in the registry on every call, keyed by qualifier value and owner class name.
        return this.scope.registry.get(this.qualifier.value(), this.owner.clazz.name);
    }

    public ServiceBinding(BindingRegistry scope, Qualifier qualifier, OwnerRef owner) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.owner = owner;
    }
}
