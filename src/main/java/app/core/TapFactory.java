/*
 * Returns a new Tap on every invoke, using neither argument; how often it runs is up to the
 * container.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Tap singleton. */
public final class TapFactory extends Lambda implements Function2 {
    public static final TapFactory INSTANCE = new TapFactory();

    public TapFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Tap();
    }
}
