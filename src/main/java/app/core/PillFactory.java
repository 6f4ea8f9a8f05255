/*
 * Gives the container a new Pill on each invoke, taking nothing from the scope or the parameters.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Pill singleton. */
public final class PillFactory extends Lambda implements Function2 {
    public static final PillFactory INSTANCE = new PillFactory();

    public PillFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Pill();
    }
}
