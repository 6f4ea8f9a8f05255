/*
 * Draws one anti-aliased filled circle centred in its bounds and sized from the shorter side.
 * Alpha and the color filter go straight to the paint and take effect at the next draw.
 */
package app.core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The dots style's icon: a round dot of [tintColor] in the middle of the bounds. */
class DotsDrawable(tintColor: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = tintColor }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // Bounds of 100 by 80 give a radius of 32, a dot 64 across.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), minOf(b.width(), b.height()) * DOT_RADIUS, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Translucent, since everything outside the circle is transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        /** Of the bounds' side: leaves room for the shadow. */
        const val DOT_RADIUS = 0.4f
    }
}
