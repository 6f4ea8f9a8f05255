/*
 * Keeps the default instance given at construction, untyped and final, for subclasses to start
 * from.
 */
package app.core;

/**
 * A serial value built up from a default instance (DefaultSerialValue starts from SerialDefaults.defaultValue()).
 */
public abstract class BaseSerialValue {
    public final Object defaultInstance;

    public BaseSerialValue(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
