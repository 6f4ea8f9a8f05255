package app.core;

public final class ProviderSingleton implements Provider {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();

    /**
     * Each call asks MainComponent again; nothing is cached here.
     */
    @Override
    public final Object provide() {
        DependencyGraph graph = Injection.graph;
        return MainComponent.Companion.get().provideDependency();
    }
}
