/*
 * Returns a new Brightness on every call, ignoring both arguments, so it depends on no other entry
 * in the scope.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Brightness singleton. */
public final class BrightnessFactory extends Lambda implements Function2 {
    public static final BrightnessFactory INSTANCE = new BrightnessFactory();

    public BrightnessFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Brightness();
    }
}
