/*
 * Each invoke makes a new Ticker without reading the scope or parameters; the container decides
 * how many are made.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Ticker singleton. */
public final class TickerFactory extends Lambda implements Function2 {
    public static final TickerFactory INSTANCE = new TickerFactory();

    public TickerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Ticker();
    }
}
