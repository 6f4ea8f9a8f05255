/*
 * Produces a new Hover per call, reading neither the scope nor the parameters; INSTANCE is shared
 * because nothing is stored.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Hover singleton. */
public final class HoverFactory extends Lambda implements Function2 {
    public static final HoverFactory INSTANCE = new HoverFactory();

    public HoverFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Hover();
    }
}
