/*
 * A Koin definition lambda that takes two arguments, scope and parameters, and ignores both; each
 * invoke makes a new Decay, and INSTANCE is the one definition object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Decay singleton. */
public final class DecayFactory extends Lambda implements Function2 {
    public static final DecayFactory INSTANCE = new DecayFactory();

    public DecayFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Decay();
    }
}
