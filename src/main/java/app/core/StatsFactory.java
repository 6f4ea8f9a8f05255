/*
 * Each invoke returns a new Stats without looking at the scope or parameters; the container
 * controls how many times that happens.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Stats singleton. */
public final class StatsFactory extends Lambda implements Function2 {
    public static final StatsFactory INSTANCE = new StatsFactory();

    public StatsFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Stats();
    }
}
