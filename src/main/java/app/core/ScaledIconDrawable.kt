/*
 * Draws a non-adaptive icon on a shaped plate. The base class draws the plate and calls
 * drawContent, which centres the icon at scale of the bounds. draw then strokes an optional
 * outline along the same shape, on top of everything.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable

/**
 * A non-adaptive [icon] set on a plate of the adaptive shape, at [scale] of the plate's size, the
 * plate outlined [strokeWidthDp] wide in [strokeColor] unless that is 0.
 */
class ScaledIconDrawable(
    context: Context,
    val icon: Drawable,
    strokeColor: Int,
    plateColor: Int,
    val scale: Float,
    strokeWidthDp: Int
) : ShapedIconWrapper(plateColor) {
    private val strokePaint: Paint? = if (strokeColor == 0) null else Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = strokeColor
        // Converts dp to pixels with the display density: 2 dp at density 3 gives 6 px.
        strokeWidth = strokeWidthDp * context.resources.displayMetrics.density
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        strokePaint?.let { canvas.drawPath(shape, it) }
    }

    override fun drawContent(canvas: Canvas) {
        val b = bounds
        // The inset is half the unused width on each side: 100 px bounds at scale 0.6 give 20 px,
        // leaving a 60 px icon. The width-based inset is applied to the height too.
        val inset = ((1f - scale) * b.width() / 2f).toInt()
        icon.setBounds(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset)
        icon.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        // The alpha is forwarded to the icon so it fades together with the plate.
        icon.alpha = alpha
    }
}
