package app.core;

/**
 * Exactly one of the interface-specific roles below is set up by each constructor; type records
 * which, and every method casts value to the class its role needs.
 */
public final class ScopedResolver extends LambdaBase implements ProviderContract {
    public final ComponentScope owner;

    @Override
    public final Object resolve() {
        ComponentScope owner = this.owner;
        // Use the component's own scope when it has one, otherwise the root scope
        return (owner instanceof ScopeSource ? ((ScopeSource) owner).getScope()
                : owner.getKoin().registry.rootScope)
                .get(TypeRefs.classOf(TargetMarker.class), null, null);
    }

    /**
     * The definition parameters and provider are not kept; only the owner decides where the lookup
     * happens.
     */
    public ScopedResolver(ComponentScope owner, DefinitionParams parameters, ProviderContract provider) {
        super(0);
        this.owner = owner;
    }
}
