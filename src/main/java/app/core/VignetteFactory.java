/*
 * Each invoke returns a new Vignette, ignoring scope and parameters; super(2) gives the lambda
 * arity two, and INSTANCE is the shared function object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Vignette singleton. */
public final class VignetteFactory extends Lambda implements Function2 {
    public static final VignetteFactory INSTANCE = new VignetteFactory();

    public VignetteFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Vignette();
    }
}
