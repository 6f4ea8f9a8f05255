/*
 * Koin definition for Scroll: each invoke constructs a fresh Scroll and ignores both arguments.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Scroll singleton. */
public final class ScrollFactory extends Lambda implements Function2 {
    public static final ScrollFactory INSTANCE = new ScrollFactory();

    public ScrollFactory() {
        // Declares two arguments, as Function2 expects.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Scroll();
    }
}
