/*
 * invoke ignores its scope and parameters and returns a new Blend, so creating one cannot fail on
 * a missing dependency.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Blend singleton. */
public final class BlendFactory extends Lambda implements Function2 {
    public static final BlendFactory INSTANCE = new BlendFactory();

    public BlendFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Blend();
    }
}
