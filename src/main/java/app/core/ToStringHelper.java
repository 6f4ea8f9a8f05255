/*
 * Appends the value and then the end character to the same builder and returns all of its text.
 * For example, "Item(id=" with 7 and ')' gives "Item(id=7)", and a null Object value appends
 * "null".
 */
package app.core;

/** Ends the StringBuilder of a generated toString with its last value and closing character. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String finish(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String finish(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
