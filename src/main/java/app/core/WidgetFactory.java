/*
 * Koin definition function that returns a newly made Widget each time the container invokes it.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Widget singleton. */
public final class WidgetFactory extends Lambda implements Function2 {
    public static final WidgetFactory INSTANCE = new WidgetFactory();

    public WidgetFactory() {
        // Arity 2 matches the two arguments invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Widget();
    }
}
