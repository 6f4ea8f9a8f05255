/*
 * Wraps a mutated drawable and forwards drawing, opacity, bounds, alpha and the color filter to
 * it. A tint is applied only when its color changes.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class TintedDrawable extends Drawable {
  public final Drawable drawable;
  public int tintColor;

  public TintedDrawable(Drawable drawable2) {
    // mutate lets the tint change this instance without altering other drawables loaded from the
    // same resource.
    this.drawable = drawable2.mutate();
  }

  @Override
  public void draw(Canvas canvas) {
    this.drawable.draw(canvas);
  }

  @Override
  public int getOpacity() {
    return this.drawable.getOpacity();
  }

  @Override
  public void onBoundsChange(Rect rect) {
    super.onBoundsChange(rect);
    this.drawable.setBounds(rect);
  }

  @Override
  public void setAlpha(int alpha) {
    this.drawable.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    this.drawable.setColorFilter(colorFilter);
  }

  @Override
  public void setTint(int color) {
    // tintColor starts at 0, so a first setTint(0) does nothing. Any other new color is applied
    // and a redraw is requested.
    if (this.tintColor != color) {
      this.tintColor = color;
      LauncherUtils.tintDrawable(this.drawable, color);
      invalidateSelf();
    }
  }

  public TintedDrawable(Context context, int resId) {
    super();
    this.drawable = ContextCompat.getDrawable(context, resId).mutate();
  }
}
