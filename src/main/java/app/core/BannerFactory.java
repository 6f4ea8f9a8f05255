/*
 * Creates a new Banner per call with no lookups; scope and parameters are ignored, and INSTANCE is
 * the shared function.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Banner singleton. */
public final class BannerFactory extends Lambda implements Function2 {
    public static final BannerFactory INSTANCE = new BannerFactory();

    public BannerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Banner();
    }
}
