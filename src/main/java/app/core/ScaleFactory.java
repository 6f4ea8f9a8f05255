/*
 * Koin definition of Scale: every invoke returns a new Scale, whatever scope and parameters it is
 * given.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Scale singleton. */
public final class ScaleFactory extends Lambda implements Function2 {
    public static final ScaleFactory INSTANCE = new ScaleFactory();

    public ScaleFactory() {
        // Two-argument arity, as Function2 requires.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Scale();
    }
}
