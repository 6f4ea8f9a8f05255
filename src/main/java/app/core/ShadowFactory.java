/*
 * invoke builds a new Shadow without touching its two arguments. The arity passed to Lambda
 * matches that two-argument signature.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Shadow singleton. */
public final class ShadowFactory extends Lambda implements Function2 {
    public static final ShadowFactory INSTANCE = new ShadowFactory();

    public ShadowFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Shadow();
    }
}
