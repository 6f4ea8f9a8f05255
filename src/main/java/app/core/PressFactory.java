/*
 * Supplies Press to the container; each invoke returns a new Press and reads neither argument.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Press singleton. */
public final class PressFactory extends Lambda implements Function2 {
    public static final PressFactory INSTANCE = new PressFactory();

    public PressFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Press();
    }
}
