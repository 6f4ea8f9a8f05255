/*
 * Each invoke builds a new Chip and ignores the scope and parameters; whether only one instance
 * exists depends on how the definition is registered.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Chip singleton. */
public final class ChipFactory extends Lambda implements Function2 {
    public static final ChipFactory INSTANCE = new ChipFactory();

    public ChipFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Chip();
    }
}
