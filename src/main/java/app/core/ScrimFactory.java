/*
 * Koin definition of Scrim: invoke ignores its scope and parameters and answers a new Scrim every
 * time.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Scrim singleton. */
public final class ScrimFactory extends Lambda implements Function2 {
    public static final ScrimFactory INSTANCE = new ScrimFactory();

    public ScrimFactory() {
        // Arity 2 for Function2's pair of arguments.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Scrim();
    }
}
