package app.core;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

/** Stands in for Koin's KoinComponent under the name the code calls: the running container. */
public interface ComponentScope {
    Companion Companion = new Companion();

    default KoinScope getKoin() {
        return Companion.get();
    }

    final class Companion {
        private Koin koin;
        private KoinScope current;

        /** The container that the app started, or Koin's IllegalStateException before it has. */
        public synchronized KoinScope get() {
            Koin started = GlobalContext.INSTANCE.get();
            if (started != koin) {
                koin = started;
                current = new KoinScope(started);
            }
            return current;
        }
    }
}
