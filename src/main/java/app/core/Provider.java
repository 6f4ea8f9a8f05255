/*
 * The four defaults carry no logic. Each implementer overrides only the subset it supports, and
 * the nested listener is the callback that attach registers.
 */
package app.core;

/**
 * One name the code gives to two small interfaces: ProviderSingleton and ColorUtils offer provide() (Koin's
 * KoinComponent.getKoin(): the running container), StateProvider and AbstractSerialCodec's providers offer get(),
 * LauncherUtils and AuthCardHelper neither. Calling one an implementer does not offer fails as the JVM
 * would on a missing interface method.
 * IconPackManager's is a state it follows: whether the feature it gates is enabled (isEnabled), told to the
 * attached listeners when it changes.
 */
public interface Provider {
    default Object provide() {
        // The error message names the method, for example provide, so the failure shows which one
        // the implementer lacks.
        throw new AbstractMethodError("provide");
    }

    default Object get() {
        throw new AbstractMethodError("get");
    }

    /** With notifyNow the listener is told the current state at once. */
    default void attach(IconPackListener listener, boolean notifyNow) {
        throw new AbstractMethodError("attach");
    }

    /**
     * isEnabled has no fallback value: an implementer that does not override it throws instead of
     * answering false.
     */
    default boolean isEnabled() {
        throw new AbstractMethodError("isEnabled");
    }

    /** Told each change of the state attached to. */
    interface IconPackListener {
        void onProviderStateChanged(ProviderState providerState);
    }
}
