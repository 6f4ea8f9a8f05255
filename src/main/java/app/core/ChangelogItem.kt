package app.core

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.airbnb.lottie.LottieAnimationView

/**
 * An entry of "what's new": the version it came with, its title, icon, message and animation, a link to read more,
 * whether it is highlighted, and how its animation dialog shows ([showProBadge], [fullyExpandOnOpen], and
 * [setupAnimation], run on the animation view as it is set up).
 */
class ChangelogItem(
    val version: Int,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    @StringRes val message: Int,
    @RawRes val animation: Int,
    val showProBadge: Boolean,
    val url: String,
    val highlighted: Boolean,
    val fullyExpandOnOpen: Boolean,
    val setupAnimation: ((LottieAnimationView) -> Any?)?,
)
