/*
 * invoke returns a brand-new ContextTriple each time, ignoring the scope and parameters; INSTANCE
 * is the shared, stateless definition object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the ContextTriple singleton. */
public final class ContextTripleFactory extends Lambda implements Function2 {
    public static final ContextTripleFactory INSTANCE = new ContextTripleFactory();

    public ContextTripleFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new ContextTriple();
    }
}
