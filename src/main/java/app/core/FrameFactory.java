/*
 * Builds a new Frame on every call, ignoring both arguments; super(2) sets Lambda's arity to match
 * Function2, and INSTANCE is shared.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Frame singleton. */
public final class FrameFactory extends Lambda implements Function2 {
    public static final FrameFactory INSTANCE = new FrameFactory();

    public FrameFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Frame();
    }
}
