package app.core

import android.graphics.Rect
import android.view.View

/** Helpers over views. */
object ViewUtils {
    /** Where the view is on the screen, in pixels. */
    @JvmStatic
    fun getBoundsOnScreen(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
