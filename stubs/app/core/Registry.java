package app.core;

import org.koin.core.module.Module;

/** Stands in for Koin's Module under the name the code calls, with its members under the code's names. */
public final class Registry {
    public final Module module;

    public Registry(Module module) {
        this.module = module;
    }

    /** Whether the module's singletons are created when the container starts. */
    public boolean needsRegistration() {
        return module.get_createdAtStart();
    }

    /** Marks the factory's singleton to be created when the container starts. */
    public void add(InstanceFactory factory) {
        module.prepareForCreationAtStart(factory.factory);
    }
}
