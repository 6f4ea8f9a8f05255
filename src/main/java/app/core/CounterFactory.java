/*
 * Stateless definition: invoke ignores its scope and parameters and returns a fresh Counter, and
 * INSTANCE is the one object handed to the container.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Counter singleton. */
public final class CounterFactory extends Lambda implements Function2 {
    public static final CounterFactory INSTANCE = new CounterFactory();

    public CounterFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Counter();
    }
}
