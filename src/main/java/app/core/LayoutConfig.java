/*
 * Holds two static ints in a nested holder, and private constructors keep both classes from being
 * instantiated.
 */
package app.core;

/** Process-wide layout settings; PrefsViewModel sets them (to 2 and 4) each time one is made. Nothing reads them. */
public final class LayoutConfig {
    private LayoutConfig() {
    }

    public static final class Defaults {
        public static int CHECK_complex_types_on_init;
        public static int ARG_SPECIFIC_size_limit;

        private Defaults() {
        }
    }
}
