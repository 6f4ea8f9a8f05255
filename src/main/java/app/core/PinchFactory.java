/*
 * Definition for Pinch: every invoke returns a fresh instance, and both arguments are left
 * untouched.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Pinch singleton. */
public final class PinchFactory extends Lambda implements Function2 {
    public static final PinchFactory INSTANCE = new PinchFactory();

    public PinchFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Pinch();
    }
}
