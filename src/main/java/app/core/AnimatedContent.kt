/*
 * Fills an animated dialog's view in this order: it finds the Lottie and badge views, applies the
 * two flags, loads the animation resource, lets the listener adjust the Lottie view, then starts
 * playback. DefaultAnimationListener is the listener that leaves the view untouched.
 */
package app.core

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import dralalio.launcher.R

/**
 * The content of [DialogBuilder.Builder.showContentAnimated]: [listener] sets up the Lottie view, which then plays
 * [animationRes]; the pro badge shows if asked, and the sheet opens fully if asked.
 */
class AnimatedContent(
    private val fullyExpandOnOpen: Boolean,
    private val showProBadge: Boolean,
    private val listener: Function1<*, *>,
    private val animationRes: Int,
) : (BuilderDialog, View) -> Unit {
    override fun invoke(dialog: BuilderDialog, view: View) {
        // requireViewById throws IllegalArgumentException if the layout lacks animation_view or
        // pro_badge.
        val animationView = ViewCompat.requireViewById<LottieAnimationView>(view, R.id.animation_view)
        ViewCompat.requireViewById<View>(view, R.id.pro_badge).isVisible = showProBadge
        // A false flag leaves expandOnOpen as the dialog already had it rather than clearing it.
        if (fullyExpandOnOpen) dialog.expandOnOpen = true
        animationView.setAnimation(animationRes)
        @Suppress("UNCHECKED_CAST")
        (listener as (LottieAnimationView) -> Any?).invoke(animationView)
        // Playback starts after the listener returns, so whatever the listener set applies from
        // the first frame.
        animationView.playAnimation()
    }
}

/** Leaves the animation as it is. */
object DefaultAnimationListener : (Any?) -> Unit {
    override fun invoke(view: Any?) {}
}
