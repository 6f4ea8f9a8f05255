/*
 * Builds a new Import every time the container calls it; the scope and parameters go unused.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Import singleton. */
public final class ImportFactory extends Lambda implements Function2 {
    public static final ImportFactory INSTANCE = new ImportFactory();

    public ImportFactory() {
        // Arity 2 matches Function2's two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Import();
    }
}
