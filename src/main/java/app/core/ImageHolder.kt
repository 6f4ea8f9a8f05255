/*
 * Binds a row's label and icon views. When no icon is at hand, it loads one asynchronously on the
 * main thread.
 */
package app.core

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** A row with an icon and a label (layout row_item). */
open class ImageHolder(view: View) : ItemHolder(view) {
    @JvmField
    val textView: TextView = view.findViewById(R.id.label)!!

    @JvmField
    val imageView: ImageView = view.findViewById(R.id.icon)!!

    private var iconLoad: Job? = null

    /** Shows [icon], or while there is none, nothing until [load] has loaded it; a later bind drops an earlier load. */
    fun bindIcon(icon: Drawable?, load: suspend () -> Drawable) {
        // Cancelled first so that a recycled holder is not handed the icon of the row it showed
        // before.
        iconLoad?.cancel()
        imageView.setImageDrawable(icon)
        if (icon == null) iconLoad = scope.launch { imageView.setImageDrawable(load()) }
    }

    private companion object {
        /**
         * One main-dispatcher scope is shared by all holders, so views are only touched on the
         * main thread.
         */
        val scope = MainScope()
    }
}
