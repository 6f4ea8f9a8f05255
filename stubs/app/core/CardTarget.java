// Stands in for the card (androidx.cardview.widget.CardViewDelegate, package-private) that CardViewImpl.initialize sets
// up, as AuthCardHelper's copy of that implementation names it.
package app.core;

public interface CardTarget {
}
