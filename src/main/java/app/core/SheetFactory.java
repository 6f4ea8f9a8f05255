/*
 * Each call to invoke yields a new Sheet, whatever scope and parameters it is given. super(2)
 * records the two-argument arity.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Sheet singleton. */
public final class SheetFactory extends Lambda implements Function2 {
    public static final SheetFactory INSTANCE = new SheetFactory();

    public SheetFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Sheet();
    }
}
