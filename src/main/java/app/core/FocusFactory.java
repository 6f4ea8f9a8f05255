/*
 * Builds a new Focus on every call, ignoring both arguments; super(2) sets Lambda's arity to match
 * Function2, and INSTANCE is shared.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Focus singleton. */
public final class FocusFactory extends Lambda implements Function2 {
    public static final FocusFactory INSTANCE = new FocusFactory();

    public FocusFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Focus();
    }
}
