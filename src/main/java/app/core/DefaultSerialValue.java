/*
 * Holds SerialDefaults.defaultValue(); both constructors pass it, ignoring the ValueSource
 * argument.
 */
package app.core;

public final class DefaultSerialValue extends BaseSerialValue
        implements SerialValue {
    public DefaultSerialValue() {
        super(SerialDefaults.defaultValue());
    }

    public DefaultSerialValue(ValueSource source) {
        super(SerialDefaults.defaultValue());
    }
}
