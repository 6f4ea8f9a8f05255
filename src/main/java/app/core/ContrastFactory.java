/*
 * Returns a new Contrast from every invoke, with both arguments unused; the single INSTANCE is
 * what gets registered as the definition.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Contrast singleton. */
public final class ContrastFactory extends Lambda implements Function2 {
    public static final ContrastFactory INSTANCE = new ContrastFactory();

    public ContrastFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Contrast();
    }
}
