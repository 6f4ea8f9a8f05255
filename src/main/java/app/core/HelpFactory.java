/*
 * Returns a fresh Help each time it runs and reads neither argument; INSTANCE is shared since the
 * lambda holds no state.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Help singleton. */
public final class HelpFactory extends Lambda implements Function2 {
    public static final HelpFactory INSTANCE = new HelpFactory();

    public HelpFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Help();
    }
}
