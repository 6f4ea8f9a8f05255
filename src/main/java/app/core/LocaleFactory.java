/*
 * A two-argument Kotlin function object whose invoke reads neither scope nor parameters and makes
 * a new Locale on each call.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Locale singleton. */
public final class LocaleFactory extends Lambda implements Function2 {
    public static final LocaleFactory INSTANCE = new LocaleFactory();

    public LocaleFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Locale();
    }
}
