/*
 * A Koin definition lambda of arity two whose invoke ignores both arguments and makes a new
 * Divider; INSTANCE is the single definition the container holds.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Divider singleton. */
public final class DividerFactory extends Lambda implements Function2 {
    public static final DividerFactory INSTANCE = new DividerFactory();

    public DividerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Divider();
    }
}
