/*
 * A stateless two-argument function object shared through INSTANCE; each invoke returns a new Mask
 * and reads neither argument.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Mask singleton. */
public final class MaskFactory extends Lambda implements Function2 {
    public static final MaskFactory INSTANCE = new MaskFactory();

    public MaskFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Mask();
    }
}
