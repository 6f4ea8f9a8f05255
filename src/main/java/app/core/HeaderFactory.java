/*
 * Returns a fresh Header each time it runs, ignoring the scope and parameters; one shared INSTANCE
 * suffices because the lambda keeps no state.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Header singleton. */
public final class HeaderFactory extends Lambda implements Function2 {
    public static final HeaderFactory INSTANCE = new HeaderFactory();

    public HeaderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Header();
    }
}
