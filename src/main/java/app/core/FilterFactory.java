/*
 * Builds a new Filter on every call, ignoring both arguments; super(2) sets Lambda's arity to
 * match Function2, and INSTANCE is shared.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Filter singleton. */
public final class FilterFactory extends Lambda implements Function2 {
    public static final FilterFactory INSTANCE = new FilterFactory();

    public FilterFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Filter();
    }
}
