package app.core;

/**
 * Marks a value that can be serialized.
 */
public interface SerialValue {
}
