/*
 * Binds one widget provider into a picker row: its label, an optional description, and a preview
 * in a frame whose height comes from the provider's minimum size. The preview is either a live one
 * built from the provider's preview layout or a static image. canShowPreview drives every later
 * branch, so the hosted view, the height limits and the image all follow one choice. Clicks go to
 * clickListener, which the picker sets to add the widget.
 */
package app.core

import android.view.View
import androidx.core.view.updateLayoutParams
import dralalio.launcher.R

/**
 * List item for widget previews.
 */
class WidgetPreviewRow(
        val item: WidgetItem,
        val clickListener: ((WidgetPreviewRow) -> Unit)?,
        override val container: TitleText,
        val density: DialogParams
) : ShortcutBinding(16, ItemLayoutHelper.layoutFor(item)) {

    override fun onBindViewHolder(holder: ItemHolder) {
        // Binding throws IllegalArgumentException for any holder other than WidgetPreviewHolder.
        require(holder is WidgetPreviewHolder)
        val context = holder.context

        holder.labelView.text = item.label

        val descriptionView = holder.descriptionView
        val description = item.description
        // An empty description hides the view as well, so no blank line takes up space.
        if (description.isNullOrEmpty()) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = description
        }

        val info = item.providerInfo

        // Example: a minHeight of 110 at scale 2.0 gives 220f. For a live preview, toInt turns
        // that into 220 before the min and max limits apply.
        val heightPx = info.minHeight * density.scale

        // Holders can be rebound, so an earlier live preview is removed before another is added.
        holder.previewContainer.removeAllViews()
        val heightToUse: Int

        val previewContext = holder.context
        val previewLayout = item.providerInfo.previewLayout
        // A live preview needs the feature flag and a real preview layout
        val canShowPreview = FeatureFlags.livePreviewEnabled &&
                previewLayout != -1 &&
                previewLayout != 0
        if (canShowPreview) {
            val view = AppWidgetPreview(previewContext)
            // The clone is changed so that the host view inflates the preview layout instead of
            // the widget's initial layout, while the providerInfo the item holds stays untouched.
            val preview = item.providerInfo.clone()
            preview.initialLayout = item.providerInfo.previewLayout
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            view.setAppWidget(-1, preview)
            view.updateAppWidget(null)
            view.setVisibility(View.VISIBLE)
            view.setFocusable(false)
            view.setPadding(0, 0, 0, 0)

            // A failing addView is reported, and binding continues with live-preview sizing.
            try {
                holder.previewContainer.addView(view)
            } catch (e: RuntimeException) {
                ErrorReporter.report(e, null)
            }
        }

        val min = if (canShowPreview) {
            Dimens.get(context, R.dimen.widget_live_preview_min_height)
        } else {
            Dimens.get(context, R.dimen.widget_static_preview_min_height)
        }
        val max = if (canShowPreview) {
            Dimens.get(context, R.dimen.widget_live_preview_max_height)
        } else {
            Dimens.get(context, R.dimen.widget_static_preview_max_height)
        }
        val supposedHeight = if (canShowPreview) {
            heightPx.toInt()
        } else {
            // Static previews are scaled by the target cell ratio, or by the minimum size ratio without one
            val supposedWidth = info.minWidth * density.scale
            // Example: heightPx 220 and supposedWidth 440 with no target cells give 220/440 = 0.5,
            // and max(1, 0.5) = 1, so 220 × 0.66 = 145. Target cells 1 wide and 2 high give a
            // factor of 2, for 290. A ratio below 1 never brings the height under 0.66 × heightPx.
            val ratio = 0.66f
            val parentRatio =
                    if (FeatureFlags.livePreviewEnabled && info.targetCellWidth != 0 && info.targetCellHeight != 0) {
                        info.targetCellHeight.toFloat() / info.targetCellWidth
                    } else {
                        0f
                    }
            (heightPx * ratio * Math.max(1f, if (parentRatio == 0f) heightPx / Math.max(supposedWidth, 1f) else parentRatio)).toInt()
        }
        // The height always ends within min..max for the chosen preview kind.
        heightToUse = ViewUtils.clamp(supposedHeight, min, max)

        // Only the frame's height is set here; its width stays as the layout gives it.
        holder.previewFrame.updateLayoutParams { height = heightToUse }
        if (canShowPreview) {
            // Clears any image left from an earlier static bind, so it cannot show behind the live
            // preview.
            holder.previewImage.setImageDrawable(null)
        } else {
            holder.showStaticPreview(item)
        }
    }

    override fun onClick(host: LauncherComponent, holder: ItemHolder, view: View) {
        // With a null listener, a click does nothing.
        clickListener?.invoke(this)
    }

    companion object
}
