/*
 * Each invoke returns a new Tooltip, ignoring scope and parameters; super(2) gives the lambda
 * arity two, and INSTANCE is the shared function object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Tooltip singleton. */
public final class TooltipFactory extends Lambda implements Function2 {
    public static final TooltipFactory INSTANCE = new TooltipFactory();

    public TooltipFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Tooltip();
    }
}
