/*
 * Holds two unrelated static helpers. One builds a short place label from an Address: a locality
 * "Lyon" with country "France" gives "Lyon, France", and a country alone gives just the country.
 * The other draws a vector path into an image layer of a Lottie animation once its composition has
 * loaded.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.location.Address
import com.airbnb.lottie.LottieAnimationView
import dralalio.launcher.R

/** Names a place for the weather: its town (or the nearest area that has a name) and country. */
object AddressFormatter {
    /** Null when the address names neither. */
    @JvmStatic
    fun format(address: Address): String? =
        listOfNotNull(address.locality ?: address.subAdminArea ?: address.adminArea, address.countryName)
            .joinToString(", ")
            .ifEmpty { null }

    /**
     * Paints [path], fitted and filled in the theme's primary colour, as the image of the animation's layer (image
     * asset) [layer], once the animation is loaded. An animation without that image is left as it is.
     */
    @JvmStatic
    fun setLayerValue(view: LottieAnimationView, layer: String, path: Path) {
        // Drawing waits for the composition because the bitmap's size comes from the image asset
        // it replaces.
        view.addLottieOnCompositionLoadedListener { composition ->
            val asset = composition.images[layer] ?: return@addLottieOnCompositionLoadedListener
            val box = RectF(0f, 0f, asset.width.toFloat(), asset.height.toFloat())
            val bounds = RectF().also { path.computeBounds(it, true) }
            // The caller's path is copied before it is transformed, so the original is left
            // unchanged.
            val fitted = Path(path).apply {
                // CENTER keeps the aspect ratio and centres the path: a 10×20 path in a 100×100
                // asset becomes 50×100, shifted 25 from the left.
                transform(Matrix().apply { setRectToRect(bounds, box, Matrix.ScaleToFit.CENTER) })
            }
            val bitmap = Bitmap.createBitmap(asset.width, asset.height, Bitmap.Config.ARGB_8888)
            // The colour comes from the view's theme when the composition loads, not when
            // setLayerValue was called.
            Canvas(bitmap).drawPath(fitted, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = view.context.colorOf(R.attr.primaryColor) })
            view.updateBitmap(layer, bitmap)
        }
    }
}
