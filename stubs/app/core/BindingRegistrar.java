package app.core;

import org.koin.core.instance.SingleInstanceFactory;

/** Stands in for what Koin's `single` does with a definition: a singleton factory, indexed in the module. */
public final class BindingRegistrar {
    private BindingRegistrar() {
    }

    /**
     * Only indexes the factory. Koin's single also prepares the definition for creation at start
     * when the module or definition asks for it, which this stub never does.
     */
    public static InstanceFactory register(Binding binding, Registry modules) {
        SingleInstanceFactory<Object> factory = new SingleInstanceFactory<>(binding.definition);
        modules.module.indexPrimaryType(factory);
        return new InstanceFactory(factory);
    }
}
