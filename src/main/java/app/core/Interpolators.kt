/*
 * Gathers static helpers for launch transitions, opacity animations and hiding text, reachable
 * from Java through JvmStatic and JvmField. The reveal options open the activity from the full
 * bounds of the tapped view.
 */
package app.core

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

/** Animations of the launcher's views and of the activities it starts. */
object Interpolators {
    /** The options that make an activity open from the view it was launched from, or null without a view. */
    @JvmStatic
    fun launchAnimationOptions(view: View?): Bundle? =
        view?.let { ActivityOptions.makeClipRevealAnimation(it, 0, 0, it.width, it.height).toBundle() }

    /** The options of an activity started with no view to open from: it fades in over the launcher. */
    @JvmStatic
    fun defaultLaunchOptions(context: Context): Bundle =
        ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()

    /** Fades the view in to full opacity over [duration] ms; the animation is not started. */
    @JvmStatic
    fun fadeIn(view: View, duration: Long): Animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f).setDuration(duration)

    /** Fades the view out to transparent over [duration] ms; the animation is not started. */
    @JvmStatic
    fun fadeOut(view: View, duration: Long): Animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f).setDuration(duration)

    /** Hides [view]'s text, keeping its place in the layout. */
    @JvmStatic
    fun hideText(view: TextView) {
        // INVISIBLE rather than GONE, so the view keeps its space and nothing around it moves; the
        // whole view is hidden, not only its text.
        view.visibility = View.INVISIBLE
    }

    /** Starts fast and slows down to the end. */
    @JvmField
    val DECELERATE = android.view.animation.DecelerateInterpolator()

    /** Animates views' opacity. */
    @JvmField
    val alpha = Fade()

    /**
     * Unlike the outer fadeIn, which only builds the animator, this one starts it at once.
     */
    class Fade {
        /** Fades [view] in from its opacity now to full opacity over [duration] ms. */
        fun fadeIn(view: View, duration: Long) {
            // ofFloat with a single value starts from the view's opacity when the animation
            // starts, so a half-faded view goes on from 0.5.
            Interpolators.fadeIn(view, duration).start()
        }
    }
}
