/*
 * Builds a new Footer on every call, ignoring both arguments; super(2) sets Lambda's arity to
 * match Function2, and INSTANCE is shared.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Footer singleton. */
public final class FooterFactory extends Lambda implements Function2 {
    public static final FooterFactory INSTANCE = new FooterFactory();

    public FooterFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Footer();
    }
}
