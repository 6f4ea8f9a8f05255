/*
 * Each invoke returns a new Tracker, ignoring scope and parameters; super(2) gives the lambda
 * arity two, and INSTANCE is the shared function object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Tracker singleton. */
public final class TrackerFactory extends Lambda implements Function2 {
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    public TrackerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Tracker();
    }
}
