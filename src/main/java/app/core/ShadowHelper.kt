/*
 * Draws an icon over a two-layer shadow onto a caller's canvas. The icon's alpha is blurred into a
 * mask bitmap, the mask is drawn twice at different opacities, and the icon goes on top. Both
 * paints are reused across calls, which is why drawShadow is synchronized.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import kotlin.math.max

/** Sets icons on a soft shadow: an ambient one all round and a key one a little below. */
class ShadowHelper(@JvmField val iconSize: Int) {
    private val blurPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val drawPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Redraws [icon] on [out] (whose pixels are cleared first) over its blurred shadow, drawn at
     * [ambientAlpha] in place and at [keyAlpha] moved down by 1/48 of [size].
     */
    @Synchronized
    fun drawShadow(icon: Bitmap, size: Int, ambientAlpha: Int, keyAlpha: Int, out: Canvas) {
        // The blur radius is size/96, but at least 1. Size 192 gives 2; size 48 gives 0.5, which
        // is raised to 1.
        blurPaint.maskFilter = BlurMaskFilter(max(1f, size * BLUR_FACTOR), BlurMaskFilter.Blur.NORMAL)
        val offset = IntArray(2)
        val shadow = icon.extractAlpha(blurPaint, offset)
        out.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        drawPaint.alpha = ambientAlpha
        out.drawBitmap(shadow, offset[0].toFloat(), offset[1].toFloat(), drawPaint)
        drawPaint.alpha = keyAlpha
        // The key shadow sits size/48 lower, for example 2 pixels at size 96.
        out.drawBitmap(shadow, offset[0].toFloat(), offset[1] + size * KEY_SHADOW_DISTANCE, drawPaint)
        drawPaint.alpha = 255
        out.drawBitmap(icon, 0f, 0f, drawPaint)
        // A new mask is made on each call, so this one is recycled here.
        shadow.recycle()
    }

    private companion object {
        const val BLUR_FACTOR = 0.5f / 48
        const val KEY_SHADOW_DISTANCE = 1f / 48
    }
}
