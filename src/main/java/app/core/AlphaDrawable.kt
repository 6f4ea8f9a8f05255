/*
 * Fades a wrapped drawable by a fixed alpha that is set once, at construction.
 */
package app.core

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/** Draws [drawable] at [factor] (0..1) of its opacity. */
class AlphaDrawable(drawable: Drawable, factor: Float) : DrawableWrapper(drawable) {
    init {
        // Example: factor 0.5 gives 127, since toInt truncates 127.5.
        alpha = (factor * 255).toInt()
    }
}
