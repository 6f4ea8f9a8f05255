/*
 * Builds a new DoubleTap on every call, ignoring both arguments; super(2) sets Lambda's arity to
 * match Function2, and INSTANCE is the shared copy.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the DoubleTap singleton. */
public final class DoubleTapFactory extends Lambda implements Function2 {
    public static final DoubleTapFactory INSTANCE = new DoubleTapFactory();

    public DoubleTapFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new DoubleTap();
    }
}
