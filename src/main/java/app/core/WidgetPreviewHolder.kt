/*
 * Looks up the five views of a preview row once, when the holder is built, and can fill the image
 * view from a provider's info.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R

/** A widget preview row (layout row_widget_preview): label, description and, in [previewFrame], the preview. */
class WidgetPreviewHolder(view: View) : ItemHolder(view) {
    /**
     * If the layout lacks this id, !! throws NullPointerException while the holder is being built.
     */
    val labelView: TextView = view.findViewById(R.id.label)!!
    val descriptionView: TextView = view.findViewById(R.id.description)!!
    val previewFrame: View = view.findViewById(R.id.widget_preview_frame)!!
    val previewContainer: ViewGroup = view.findViewById(R.id.widget_preview_container)!!
    val previewImage: ImageView = view.findViewById(R.id.widget_preview_image)!!

    /** Shows the provider's preview image, or its icon when it has none. */
    fun showStaticPreview(item: WidgetItem) {
        val info = item.providerInfo
        previewImage.setImageDrawable(info.loadPreviewImage(context, 0) ?: info.loadIcon(context, 0))
    }
}
