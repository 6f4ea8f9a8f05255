/*
 * Koin definition for Ripple: each invoke builds a fresh Ripple and ignores both its scope and
 * parameter arguments.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Ripple singleton. */
public final class RippleFactory extends Lambda implements Function2 {
    public static final RippleFactory INSTANCE = new RippleFactory();

    public RippleFactory() {
        // Arity 2, as Function2 takes two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Ripple();
    }
}
