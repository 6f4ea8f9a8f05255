package app.core;

import org.koin.core.instance.SingleInstanceFactory;

/** Stands in for Koin's SingleInstanceFactory under the name the code calls. */
public final class InstanceFactory {
    public final SingleInstanceFactory<Object> factory;

    InstanceFactory(SingleInstanceFactory<Object> factory) {
        this.factory = factory;
    }
}
