/*
 * Lets code outside androidx.lifecycle read a Lifecycle's package-private scope holder, because
 * the class is declared inside that package.
 */
package androidx.lifecycle;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Lifecycle keeps the reference to its coroutine scope package-private; LauncherUtils.getLifecycleScope (a copy of
 * lifecycle-runtime-ktx's Lifecycle.coroutineScope) publishes the scope there, so this hands it out from inside the
 * package.
 */
public final class LifecycleAccess {
    private LifecycleAccess() {
    }

    /**
     * Returns the field itself, so setting the reference through it changes what the Lifecycle
     * holds.
     */
    public static AtomicReference<Object> getInternalScopeRef(Lifecycle lifecycle) {
        return lifecycle.mInternalScopeRef;
    }
}
