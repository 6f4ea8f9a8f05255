/*
 * Returns a new Pan whenever the container invokes it; neither argument plays any part.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Pan singleton. */
public final class PanFactory extends Lambda implements Function2 {
    public static final PanFactory INSTANCE = new PanFactory();

    public PanFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Pan();
    }
}
