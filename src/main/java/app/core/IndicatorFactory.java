/*
 * Creates a fresh Indicator on every call from the container; the scope and parameters go unused.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Indicator singleton. */
public final class IndicatorFactory extends Lambda implements Function2 {
    public static final IndicatorFactory INSTANCE = new IndicatorFactory();

    public IndicatorFactory() {
        // Arity 2, as Function2 takes two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Indicator();
    }
}
