/*
 * Supplies Outline to the container, needing nothing from the scope or parameters.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Outline singleton. */
public final class OutlineFactory extends Lambda implements Function2 {
    public static final OutlineFactory INSTANCE = new OutlineFactory();

    public OutlineFactory() {
        // Arity 2 tells Lambda that invoke takes two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Outline();
    }
}
