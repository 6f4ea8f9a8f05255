/*
 * Makes a new Tint per invoke, with no use of either argument; the container's definition sets how
 * often it runs.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Tint singleton. */
public final class TintFactory extends Lambda implements Function2 {
    public static final TintFactory INSTANCE = new TintFactory();

    public TintFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Tint();
    }
}
