/*
 * Singleton provider whose get looks up the global Koin context's instance registry anew on each
 * call rather than caching it.
 */
package app.core;

import org.koin.core.context.GlobalContext;

public final class StateProvider implements Provider {
    public static final StateProvider instance = new StateProvider();

    @Override
    public final Object get() {
        return GlobalContext.INSTANCE.get().getInstanceRegistry();
    }
}
