/*
 * Produces a new Sharpen for each invoke, whatever scope and parameters are passed in. INSTANCE is
 * the shared definition object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Sharpen singleton. */
public final class SharpenFactory extends Lambda implements Function2 {
    public static final SharpenFactory INSTANCE = new SharpenFactory();

    public SharpenFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Sharpen();
    }
}
