package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.airbnb.lottie.LottieAnimationView
import dralalio.launcher.R

/** Small helpers of the app's views. */
object AddressFormatter {
    /**
     * Paints [path], fitted and filled in the theme's primary colour, as the image of the animation's layer (image
     * asset) [layer], once the animation is loaded. An animation without that image is left as it is.
     */
    @JvmStatic
    fun setLayerValue(view: LottieAnimationView, layer: String, path: Path) {
        view.addLottieOnCompositionLoadedListener { composition ->
            val asset = composition.images[layer] ?: return@addLottieOnCompositionLoadedListener
            val box = RectF(0f, 0f, asset.width.toFloat(), asset.height.toFloat())
            val bounds = RectF().also { path.computeBounds(it, true) }
            val fitted = Path(path).apply {
                transform(Matrix().apply { setRectToRect(bounds, box, Matrix.ScaleToFit.CENTER) })
            }
            val bitmap = Bitmap.createBitmap(asset.width, asset.height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawPath(fitted, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = view.context.colorOf(R.attr.primaryColor) })
            view.updateBitmap(layer, bitmap)
        }
    }
}
