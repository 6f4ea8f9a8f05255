/*
 * A two-argument function object with no state; invoke returns a new Morph and uses neither
 * argument.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Morph singleton. */
public final class MorphFactory extends Lambda implements Function2 {
    public static final MorphFactory INSTANCE = new MorphFactory();

    public MorphFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Morph();
    }
}
