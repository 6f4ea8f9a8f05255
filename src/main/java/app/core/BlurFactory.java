/*
 * Builds a new Blur per call without any lookup; both arguments are ignored and the arity is fixed
 * at two.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Blur singleton. */
public final class BlurFactory extends Lambda implements Function2 {
    public static final BlurFactory INSTANCE = new BlurFactory();

    public BlurFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Blur();
    }
}
