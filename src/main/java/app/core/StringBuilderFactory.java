/*
 * Holds one static helper; the private constructor keeps the class from being instantiated.
 */
package app.core;

/** Starts the StringBuilder of a generated toString with its first text. */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
