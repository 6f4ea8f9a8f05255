package app.core

import android.app.ActivityOptions
import android.os.Bundle
import android.view.View

/** Animations of the launcher's views and of the activities it starts. */
object Interpolators {
    /** The options that make an activity open from the view it was launched from, or null without a view. */
    @JvmStatic
    fun launchAnimationOptions(view: View?): Bundle? =
        view?.let { ActivityOptions.makeClipRevealAnimation(it, 0, 0, it.width, it.height).toBundle() }

    /** Animates views' opacity. */
    @JvmField
    val alpha = Fade()

    class Fade {
        /** Fades [view] in from its opacity now to full opacity over [duration] ms. */
        fun fadeIn(view: View, duration: Long) {
            view.animate().alpha(1f).setDuration(duration).start()
        }
    }
}
