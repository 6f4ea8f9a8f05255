/*
 * Supplies Panel instances to the container; invoke builds one from nothing and reads neither
 * argument.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Panel singleton. */
public final class PanelFactory extends Lambda implements Function2 {
    public static final PanelFactory INSTANCE = new PanelFactory();

    public PanelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Panel();
    }
}
