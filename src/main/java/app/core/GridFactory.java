/*
 * Builds a new Grid on every call, ignoring both arguments; super(2) sets Lambda's arity to match
 * Function2, and INSTANCE is shared.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Grid singleton. */
public final class GridFactory extends Lambda implements Function2 {
    public static final GridFactory INSTANCE = new GridFactory();

    public GridFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Grid();
    }
}
