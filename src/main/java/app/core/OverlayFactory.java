/*
 * Creates a new Overlay each time the container invokes it, reading neither argument.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Overlay singleton. */
public final class OverlayFactory extends Lambda implements Function2 {
    public static final OverlayFactory INSTANCE = new OverlayFactory();

    public OverlayFactory() {
        // Lambda is told arity 2, the number of arguments invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Overlay();
    }
}
