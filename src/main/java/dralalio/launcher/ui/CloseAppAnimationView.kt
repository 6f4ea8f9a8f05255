/*
 * Adds no drawing of its own here; each frame call just schedules a redraw at the next animation
 * frame.
 */
package dralalio.launcher.ui

import android.content.Context
import android.view.View

/**
 * The view that plays the close-app animation. FrameCallbackWrapper (kind 0) calls onAnimationFrame once a display
 * frame, and the view redraws its next frame.
 */
class CloseAppAnimationView(context: Context) : View(context) {
    fun onAnimationFrame() {
        postInvalidateOnAnimation()
    }

    companion object
}
