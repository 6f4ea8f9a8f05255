/*
 * Builds a fresh Stack each time it is invoked and reads neither argument; how often it runs is
 * left to the container's definition.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Stack singleton. */
public final class StackFactory extends Lambda implements Function2 {
    public static final StackFactory INSTANCE = new StackFactory();

    public StackFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Stack();
    }
}
