/*
 * Returns a new Hue on every call; both arguments are ignored, and the stateless lambda is shared
 * as INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Hue singleton. */
public final class HueFactory extends Lambda implements Function2 {
    public static final HueFactory INSTANCE = new HueFactory();

    public HueFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Hue();
    }
}
