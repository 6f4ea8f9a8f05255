/*
 * Koin definition of Rotation: a stateless lambda whose invoke always returns a brand-new
 * Rotation, whatever scope or parameters it gets.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Rotation singleton. */
public final class RotationFactory extends Lambda implements Function2 {
    public static final RotationFactory INSTANCE = new RotationFactory();

    public RotationFactory() {
        // Arity 2, matching invoke's two parameters.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Rotation();
    }
}
