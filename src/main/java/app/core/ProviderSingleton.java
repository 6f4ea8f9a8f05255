package app.core;

import org.koin.mp.KoinPlatformTools;

public final class ProviderSingleton implements Provider {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();

    /**
     * Each call asks Koin's default context again (Koin's KoinComponent.getKoin()); nothing is cached here.
     */
    @Override
    public final Object provide() {
        KoinPlatformTools graph = KoinPlatformTools.INSTANCE;
        return graph.defaultContext().get();
    }
}
