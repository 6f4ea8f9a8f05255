package app.core;

import java.util.Set;

/**
 * Stands in for Firebase's ComponentContainer (firebase-components, not served): instances and sets of instances by
 * class, each through a provider.
 */
public interface InstanceContainer {
    /** The instance the class's provider gives, or null when there is no provider. */
    Object resolveInstance(Class clazz);

    /** The set the class's set provider gives. */
    Set resolveSet(Class clazz);

    Provider getProvider(Class clazz);

    Provider getSetProvider(Class clazz);
}
