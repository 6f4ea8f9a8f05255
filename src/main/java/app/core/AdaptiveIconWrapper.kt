/*
 * Draws both layers of an adaptive icon through a clip of the launcher shape, rebuilding the path
 * and the enlarged layer bounds from the current bounds on every draw. Alpha and colour filter are
 * passed on to whichever layers exist.
 */
package app.core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * An adaptive icon's two layers drawn in the launcher's adaptive shape. The layers are larger than
 * the shape (108dp to 72dp), so they reach a quarter of the size past each side and are clipped.
 */
class AdaptiveIconWrapper(val background: Drawable?, val foreground: Drawable?) : Drawable() {
    private val shape = Path()
    private val layerBounds = Rect()

    override fun draw(canvas: Canvas) {
        val b = bounds
        ShapedIconWrapper.shapePath(b, shape)
        layerBounds.set(b)
        // Example: 96px bounds inset by -24 on each side give 144px layers, so the visible 96 is
        // two thirds of the layer, as 72 is of 108.
        layerBounds.inset(-b.width() / 4, -b.height() / 4)
        // Restoring to this save count after drawing keeps the clip from reaching later drawing on
        // the same canvas.
        val save = canvas.save()
        canvas.clipPath(shape)
        background?.let { it.bounds = layerBounds; it.draw(canvas) }
        foreground?.let { it.bounds = layerBounds; it.draw(canvas) }
        canvas.restoreToCount(save)
    }

    override fun setAlpha(alpha: Int) {
        background?.alpha = alpha
        foreground?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background?.colorFilter = colorFilter
        foreground?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
