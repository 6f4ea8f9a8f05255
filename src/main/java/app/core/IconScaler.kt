/*
 * Draws the icon onto a small reusable bitmap, counts the pixels whose alpha passes a threshold
 * and turns that share of the square into a scale factor.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Evens out how large icons look: an icon whose visible pixels cover more of its square than a
 * circle would is scaled down to a circle's area; smaller ones keep their size.
 */
class IconScaler(iconSize: Int) {
    /**
     * At most 64 pixels a side keeps the count cheap: icon size 192 samples at 64, and 0 at 1.
     */
    private val sampleSize = iconSize.coerceIn(1, MAX_SAMPLE_SIZE)
    private val sample = Bitmap.createBitmap(sampleSize, sampleSize, Bitmap.Config.ARGB_8888)
    private val canvas = Canvas(sample)
    private val pixels = IntArray(sampleSize * sampleSize)

    /** The scale (at most 1) to draw [icon] at. */
    @Synchronized
    fun getScale(icon: Drawable): Float {
        // Erased first because the shared bitmap still holds the previous icon. The bitmap, canvas
        // and array are shared between calls, which is why getScale is synchronized.
        sample.eraseColor(Color.TRANSPARENT)
        val bounds = icon.copyBounds()
        icon.setBounds(0, 0, sampleSize, sampleSize)
        icon.draw(canvas)
        icon.bounds = bounds
        sample.getPixels(pixels, 0, sampleSize, 0, 0, sampleSize, sampleSize)
        val visible = pixels.count { Color.alpha(it) > MIN_VISIBLE_ALPHA }
        // A fully transparent icon keeps its size rather than dividing by zero.
        if (visible == 0) return 1f
        val coverage = visible.toFloat() / pixels.size
        // Area grows with the square of the scale, hence the root. A fully covered square gives
        // sqrt(0.785 / 1) ≈ 0.886. Half coverage gives sqrt(1.57) > 1, which is capped at 1.
        return min(1f, sqrt(CIRCLE_COVERAGE / coverage))
    }

    private companion object {
        const val MAX_SAMPLE_SIZE = 64
        const val MIN_VISIBLE_ALPHA = 40
        const val CIRCLE_COVERAGE = (PI / 4).toFloat()
    }
}
