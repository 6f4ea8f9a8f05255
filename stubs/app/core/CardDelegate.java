// Stands in for androidx.cardview.widget.CardViewDelegate, which is package-private: the card a copy of CardView's
// implementation (in AuthCardHelper) works on, with the members that copy calls.
package app.core;

import android.graphics.drawable.Drawable;

public interface CardDelegate {
    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);

    Drawable getCardBackground();
}
