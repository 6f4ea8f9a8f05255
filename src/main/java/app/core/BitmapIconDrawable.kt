/*
 * Draws a bitmap scaled into its bounds, with alpha and color filter applied through one shared
 * paint.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A rendered icon [bitmap], drawn scaled to the bounds; its size is the bitmap's. */
class BitmapIconDrawable(@JvmField val bitmap: Bitmap) : Drawable() {
    /**
     * Bitmap filtering smooths the image when it is scaled to the bounds.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override fun draw(canvas: Canvas) {
        // A null source rectangle takes the whole bitmap and stretches it to the bounds, so bounds
        // of another aspect ratio distort it.
        canvas.drawBitmap(bitmap, null, bounds, paint)
    }

    override fun getIntrinsicWidth(): Int = bitmap.width

    override fun getIntrinsicHeight(): Int = bitmap.height

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
