/*
 * Definition lambda for Rotate: invoke disregards both of its arguments and answers a new Rotate
 * every time.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Rotate singleton. */
public final class RotateFactory extends Lambda implements Function2 {
    public static final RotateFactory INSTANCE = new RotateFactory();

    public RotateFactory() {
        // Declares arity 2 for the two-argument Function2.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Rotate();
    }
}
