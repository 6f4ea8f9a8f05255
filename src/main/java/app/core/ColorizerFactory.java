/*
 * Builds a new Colorizer each time the container invokes this two-argument definition; the scope
 * and parameters it passes are not read.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Colorizer singleton. */
public final class ColorizerFactory extends Lambda implements Function2 {
    public static final ColorizerFactory INSTANCE = new ColorizerFactory();

    public ColorizerFactory() {
        // Arity 2 matches Function2's invoke, which takes the scope and the parameters.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Colorizer();
    }
}
