/*
 * Builds a fresh Theme on each invoke and reads neither argument; the container's definition
 * decides how often it runs.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Theme singleton. */
public final class ThemeFactory extends Lambda implements Function2 {
    public static final ThemeFactory INSTANCE = new ThemeFactory();

    public ThemeFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Theme();
    }
}
