/*
 * Builds a new Emboss on every call, ignoring both arguments; super(2) sets Lambda's arity to
 * match Function2, and INSTANCE is shared.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Emboss singleton. */
public final class EmbossFactory extends Lambda implements Function2 {
    public static final EmbossFactory INSTANCE = new EmbossFactory();

    public EmbossFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Emboss();
    }
}
