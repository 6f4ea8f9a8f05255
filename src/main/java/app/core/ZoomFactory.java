/*
 * Definition function that builds a fresh Zoom each time it is invoked.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Zoom singleton. */
public final class ZoomFactory extends Lambda implements Function2 {
    public static final ZoomFactory INSTANCE = new ZoomFactory();

    public ZoomFactory() {
        // Declares the function's arity of two.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Zoom();
    }
}
