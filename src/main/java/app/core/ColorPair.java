/*
 * Immutable pair of foreground and background color ints with value equality: two pairs are equal
 * only when both ints match, and hashCode mixes the same two ints so equal pairs always hash
 * alike.
 */
package app.core;

public final class ColorPair {
    public final int foregroundColor;
    public final int backgroundColor;

    public ColorPair(int foregroundColor, int backgroundColor) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ColorPair)) {
            return false;
        } else {
            ColorPair that = (ColorPair) other;
            if (this.foregroundColor != that.foregroundColor) {
                return false;
            } else {
                return this.backgroundColor == that.backgroundColor;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.foregroundColor;
        // Example: foreground 2 and background 5 give 2 * 31 + 5 = 67; large values simply wrap on
        // int overflow, which keeps hashes consistent with equals.
        result = result * 31 + this.backgroundColor;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ForeAndBackgroundColor(");
        sb.append("foregroundColor=");
        sb.append(this.foregroundColor);
        sb.append(", ");
        sb.append("backgroundColor=");
        sb.append(this.backgroundColor);
        sb.append(')');
        return sb.toString();
    }
}
