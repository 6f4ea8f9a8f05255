/*
 * Supplies Path to the container; invoke returns a new Path and reads neither the scope nor the
 * parameters.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Path singleton. */
public final class PathFactory extends Lambda implements Function2 {
    public static final PathFactory INSTANCE = new PathFactory();

    public PathFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Path();
    }
}
