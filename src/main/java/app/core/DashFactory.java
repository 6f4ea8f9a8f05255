/*
 * A Koin definition lambda of two arguments that makes a Dash and ignores the scope and parameters
 * it is given; INSTANCE is the shared definition.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Dash singleton. */
public final class DashFactory extends Lambda implements Function2 {
    public static final DashFactory INSTANCE = new DashFactory();

    public DashFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Dash();
    }
}
