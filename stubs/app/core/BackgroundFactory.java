// Stands in for the part of androidx.cardview.widget.CardViewImpl (package-private) that builds a card's background,
// which AuthCardHelper's copy of that implementation implements.
package app.core;

public interface BackgroundFactory {
    Object createBackground(CardBackground cardBackground, float radius);
}
