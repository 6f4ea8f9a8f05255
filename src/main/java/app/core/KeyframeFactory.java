/*
 * A two-argument Koin definition that ignores both arguments and makes a new Keyframe on every
 * call.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Keyframe singleton. */
public final class KeyframeFactory extends Lambda implements Function2 {
    public static final KeyframeFactory INSTANCE = new KeyframeFactory();

    public KeyframeFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Keyframe();
    }
}
