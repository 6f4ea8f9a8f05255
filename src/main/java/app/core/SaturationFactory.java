/*
 * Makes Saturation for Koin: invoke ignores its scope and parameter arguments and builds a new
 * Saturation per call.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Saturation singleton. */
public final class SaturationFactory extends Lambda implements Function2 {
    public static final SaturationFactory INSTANCE = new SaturationFactory();

    public SaturationFactory() {
        // Arity 2 for Function2's two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Saturation();
    }
}
