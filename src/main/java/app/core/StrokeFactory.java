/*
 * Makes a new Stroke per invoke, touching neither argument; the container's definition decides
 * whether that happens once or more.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Stroke singleton. */
public final class StrokeFactory extends Lambda implements Function2 {
    public static final StrokeFactory INSTANCE = new StrokeFactory();

    public StrokeFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Stroke();
    }
}
