/*
 * Composites two drawables on each draw, fitting the icon to the bounds and placing a square badge
 * in the corner. Alpha and color filter go to both, while the intrinsic size comes from the icon
 * only.
 */
package app.core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** [icon] with [badge] over its bottom-right corner, [badgeRatio] of its size. */
class BlendedDrawable(val icon: Drawable, val badge: Drawable, val badgeRatio: Float) : Drawable() {
    override fun draw(canvas: Canvas) {
        val b = bounds
        icon.bounds = b
        icon.draw(canvas)
        // Sized from the width only: bounds 100 wide with ratio 0.3 give a 30-pixel badge from
        // right-30 to right and from bottom-30 to bottom.
        val size = (b.width() * badgeRatio).toInt()
        badge.setBounds(b.right - size, b.bottom - size, b.right, b.bottom)
        badge.draw(canvas)
    }

    override fun getIntrinsicWidth(): Int = icon.intrinsicWidth

    override fun getIntrinsicHeight(): Int = icon.intrinsicHeight

    override fun setAlpha(alpha: Int) {
        icon.alpha = alpha
        badge.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon.colorFilter = colorFilter
        badge.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
