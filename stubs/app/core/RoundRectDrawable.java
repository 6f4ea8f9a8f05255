// Stands in for androidx.cardview.widget.RoundRectDrawable, which is package-private: a card's rounded background in
// one colour, inset for the shadow padding (maxShadowSize) when useCompatPadding is set. Its fields are the ones the
// copy of CardView's implementation in AuthCardHelper reads and writes.
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
    public float radius;
    public float maxShadowSize;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();

    public RoundRectDrawable(ColorStateList color, float radius) {
        this.radius = radius;
        // Only the default colour is painted; androidx's RoundRectDrawable keeps the
        // ColorStateList, recolours on state changes and takes a tint, but this one never follows
        // the drawable's state.
        paint.setColor(color.getDefaultColor());
    }

    /** Sets the drawn rectangle from bounds (or the drawable's own when null), inset for the shadow padding. */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        if (useCompatPadding) {
            float vInset = PaddingCalculator.calculateVerticalPadding(maxShadowSize, radius, preventCornerOverlap);
            float hInset = PaddingCalculator.calculateHorizontalPadding(maxShadowSize, radius, preventCornerOverlap);
            boundsF.inset((float) Math.ceil(hInset), (float) Math.ceil(vInset));
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
