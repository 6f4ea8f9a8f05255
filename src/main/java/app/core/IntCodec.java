/*
 * Converts rule results from Double to int by way of long.
 */
package app.core;

/** Numbers of rule results as ints. */
public final class IntCodec {
    private IntCodec() {
    }

    /** Truncated toward zero; NaN gives 0. */
    public static int decode(Double value) {
        // A null value throws on unboxing.
        return (int) (long) value.doubleValue();
    }
}
