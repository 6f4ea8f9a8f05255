/*
 * Each invoke returns a new Transition, ignoring scope and parameters; super(2) gives the lambda
 * arity two, and INSTANCE is the shared function object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Transition singleton. */
public final class TransitionFactory extends Lambda implements Function2 {
    public static final TransitionFactory INSTANCE = new TransitionFactory();

    public TransitionFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Transition();
    }
}
