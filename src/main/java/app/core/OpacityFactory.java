/*
 * Gives the container an Opacity: invoke reads neither its scope nor its parameters and returns a
 * new instance each time it runs.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Opacity singleton. */
public final class OpacityFactory extends Lambda implements Function2 {
    public static final OpacityFactory INSTANCE = new OpacityFactory();

    public OpacityFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Opacity();
    }
}
