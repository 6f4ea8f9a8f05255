/*
 * A two-argument Koin definition that ignores scope and parameters and makes a new Layout on every
 * call.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Layout singleton. */
public final class LayoutFactory extends Lambda implements Function2 {
    public static final LayoutFactory INSTANCE = new LayoutFactory();

    public LayoutFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Layout();
    }
}
