/*
 * Returns a new Timer every time it is invoked, reading neither argument; how often is up to the
 * container.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Timer singleton. */
public final class TimerFactory extends Lambda implements Function2 {
    public static final TimerFactory INSTANCE = new TimerFactory();

    public TimerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Timer();
    }
}
