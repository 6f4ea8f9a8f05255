/*
 * Base for drawables that fill a plate in the current icon shape and then draw their own content
 * clipped to it. draw recomputes the shape from the bounds on every call, so new bounds or a new
 * shape from IconShapeManager show up on the next draw. Alpha and colour filter reach only the
 * plate paint, not drawContent.
 */
package app.core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * An icon drawn in the adaptive icon shape: a plate of [plateColor] in the shape, with
 * [drawContent] clipped to it.
 */
abstract class ShapedIconWrapper(plateColor: Int) : Drawable() {
    protected val platePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = plateColor }

    /** The shape at the current bounds. */
    protected val shape = Path()

    override fun draw(canvas: Canvas) {
        shapePath(bounds, shape)
        canvas.drawPath(shape, platePaint)
        // Saving, then restoring to the saved count, confines the clip to drawContent and hands
        // the canvas back unclipped.
        val save = canvas.save()
        canvas.clipPath(shape)
        drawContent(canvas)
        canvas.restoreToCount(save)
    }

    protected abstract fun drawContent(canvas: Canvas)

    override fun setAlpha(alpha: Int) {
        platePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        platePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        /**
         * Sets [out] to the adaptive shape ([IconShapeManager.getShapePath], drawn in a 100 x 100
         * box) fitted to [bounds], or to the bounds' square while no shape is set.
         */
        @JvmStatic
        fun shapePath(bounds: Rect, out: Path) {
            out.reset()
            val path = IconShapeManager.getShapePath()
            if (path == null) {
                out.addRect(RectF(bounds), Path.Direction.CW)
                return
            }
            val matrix = Matrix()
            // Maps the 100-unit box onto the bounds. For bounds (10,20)-(58,68) the scale is 0.48
            // both ways, and the path then moves by (10,20). Scaling first keeps that offset
            // unscaled.
            matrix.setScale(bounds.width() / 100f, bounds.height() / 100f)
            matrix.postTranslate(bounds.left.toFloat(), bounds.top.toFloat())
            path.transform(matrix, out)
        }
    }
}
