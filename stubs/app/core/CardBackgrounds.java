// Stands in for CardView's implementation building a card background (a RoundRectDrawable of the colour and radius),
// under the name the copy of that implementation in AuthCardHelper calls.
package app.core;

public final class CardBackgrounds {
    private CardBackgrounds() {
    }

    public static Object create(CardBackground background, float radius) {
        return new RoundRectDrawable(background.color, radius);
    }
}
