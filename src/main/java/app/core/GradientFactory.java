/*
 * Builds a new Gradient on every call, ignoring both arguments; super(2) sets Lambda's arity to
 * match Function2, and INSTANCE is the shared copy.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Gradient singleton. */
public final class GradientFactory extends Lambda implements Function2 {
    public static final GradientFactory INSTANCE = new GradientFactory();

    public GradientFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Gradient();
    }
}
