/*
 * A Kotlin function object of arity two shared through INSTANCE; invoke ignores its scope and
 * parameters and returns a fresh LongPress.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the LongPress singleton. */
public final class LongPressFactory extends Lambda implements Function2 {
    public static final LongPressFactory INSTANCE = new LongPressFactory();

    public LongPressFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new LongPress();
    }
}
