/*
 * Returns a fresh SettingsBundle on each invoke, so every field of the result starts as null. The
 * scope and parameters are not consulted.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the SettingsBundle singleton. */
public final class SettingsBundleFactory extends Lambda implements Function2 {
    public static final SettingsBundleFactory INSTANCE = new SettingsBundleFactory();

    public SettingsBundleFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new SettingsBundle();
    }
}
