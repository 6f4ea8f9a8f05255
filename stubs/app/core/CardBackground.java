// Stands in for what CardView's implementation builds a card background from (its colour), under the name the copy of
// that implementation in AuthCardHelper uses.
package app.core;

import android.content.res.ColorStateList;

public final class CardBackground {
    public final ColorStateList color;

    public CardBackground(ColorStateList color) {
        this.color = color;
    }
}
