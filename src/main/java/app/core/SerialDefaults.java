/*
 * Returns one Object made at class load: the same instance on every call.
 */
package app.core;

/**
 * The one shared default instance serial values start from.
 */
public final class SerialDefaults {
    private static final Object DEFAULT = new Object();

    private SerialDefaults() {
    }

    public static Object defaultValue() {
        return DEFAULT;
    }
}
