/*
 * current makes a new FlagDefaults on every get, and createDefault always returns Boolean.FALSE,
 * so every read yields false.
 */
package app.core;

import java.util.function.Supplier;

/**
 * The flag defaults now in force, behind a supplier so they can be swapped as a whole. LauncherUtils.getDefaultInstance
 * reads one from here. Nothing overrides them in this app, so a default flag is off.
 */
public final class FlagDefaults {
    public static final Supplier<FlagDefaults> current = FlagDefaults::new;

    public Object createDefault() {
        return Boolean.FALSE;
    }
}
