/*
 * Base class for dialogs shown as a modal bottom sheet over the host's content view. Construction
 * inflates a dim backdrop and a sheet root, adds both to the host, and wires the content's
 * BottomSheetBehavior so that sliding scales the sheet and fades the dim. The sheet starts hidden
 * and opens through setExpanded once the first global layout installs an insets listener. dismiss
 * hides it and removes both views, either from the HIDDEN state callback or from a 200 ms
 * fallback.
 */
package app.core

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogDismissView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max

abstract class BottomSheetDialog<DM : DialogModel>(
    host: ActivityHost,
    model: DM,
    config: DialogBase.Config,
    val layoutRes: Int
) : DialogBase<DM>(host, model, config) {

    val dimView: DialogDismissView
    val sheetView: ViewGroup
    @JvmField val parentLayout: ViewGroup
    val behavior: BottomSheetBehavior<View>

    /**
     * dismissing, laidOut and removed only ever go from false to true here; they gate setExpanded
     * and make view removal happen at most once.
     */
    var dismissing = false
    var laidOut = false
    var removed = false
    var animationDisabled = false
    /**
     * While true, the state callback puts parentLayout and dimView on hardware layers during
     * SETTLING; the first other state clears those layers and turns this off for good.
     */
    var layerActive: Boolean

    init {
        dimView = layoutInflater.inflate(R.layout.dialog_background_dimm, host.contentView, false) as DialogDismissView
        val sheet = layoutInflater.inflate(R.layout.dialog_sheet_root, host.contentView, false) as ViewGroup
        host.contentView.addView(dimView)
        host.contentView.addView(sheet)
        dimView.alpha = 0f
        sheet.setOnClickListener(DismissClickListener(this, 0))
        sheetView = sheet
        parentLayout = contentView
        layerActive = true
        val lp = parentLayout.layoutParams
        // parentLayout must be a direct child of a CoordinatorLayout that carries a
        // BottomSheetBehavior, otherwise construction fails with IllegalArgumentException.
        if (lp !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
        val behavior = lp.behavior
        if (behavior !is BottomSheetBehavior<*>) {
            throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
        }
        @Suppress("UNCHECKED_CAST")
        this.behavior = behavior as BottomSheetBehavior<View>
        this.behavior.state = BottomSheetBehavior.STATE_HIDDEN
        this.behavior.skipCollapsed = true
        // Peek height is the screen minus the status and navigation bars, so the collapsed state
        // shows nearly the full height; skipCollapsed makes hiding from expanded bypass it.
        this.behavior.setPeekHeight(
            params.screenHeight -
                    params.statusBarHeight -
                    params.window.navigationBarHeight,
            false
        )
        val detector = object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(view: View, offset: Float) {
                // Below collapsed the offset is negative: at -0.5, alpha is 0.5 and scale is 0.95;
                // at or above collapsed, both stay at 1.
                val alpha = if (offset < 0) 1 + offset else 1f
                val scale = 0.9f + (1f - 0.9f) * alpha
                view.scaleX = scale
                view.scaleY = scale
                dimView.alpha = alpha
            }

            override fun onStateChanged(view: View, state: Int) {
                if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    onHidden()
                    if (!removed) {
                        removeViews()
                    }
                }
                if (layerActive) {
                    if (state == BottomSheetBehavior.STATE_SETTLING) {
                        parentLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        dimView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    } else {
                        clearLayerType()
                    }
                }
            }
        }
        this.behavior.addBottomSheetCallback(detector)
        host.inputMethodManager.hideSoftInputFromWindow(parentLayout.windowToken, 0)
    }

    final override fun sheetContainer(): ViewGroup = sheetView

    open fun getParentView(): View = parentLayout

    override fun contentLayout() = layoutRes

    open fun shouldExpand() = false

    override fun dismiss() {
        require(!dismissing)
        super.dismiss()
        dismissing = true
        if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
            // Fallback removal in case the HIDDEN callback has not removed the views within 200
            // ms.
            sheetContainer().postOnAnimationDelayed({
                if (!removed) removeViews()
            }, 200)
        } else if (!removed) {
            removeViews()
        }
    }

    override fun onGlobalLayout() {
        super.onGlobalLayout()
        laidOut = true
        sheetContainer().applyInsetsListener { view, insets, _, initialMargins ->
            val systemInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Keep the sheet below the top inset and its content above the larger bottom inset
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = initialMargins.top + systemInsets.top
            }
            // Bottom padding is the larger of the system-bar and keyboard insets plus 8 dp; for
            // example, a 48 px bar and an 800 px keyboard at density 2.75 give 822.
            getParentView().updatePadding(
                bottom = max(systemInsets.bottom, imeBottom) +
                        (8 * getParentView().resources.displayMetrics.density).toInt()
            )
            // Each insets pass re-applies the expansion, which also performs the first open from
            // HIDDEN.
            setExpanded(shouldExpand())
        }
    }

    @SuppressLint("SwitchIntDef")
    fun setExpanded(expanded: Boolean) {
        if (dismissing || animationDisabled || !laidOut) return
        // Only HIDDEN or SETTLING are moved to the target state; a resting sheet just gets full
        // dim, and dragging or any other state is left alone.
        when (behavior.state) {
            BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_SETTLING -> {
                behavior.state =
                    if (expanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            }
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> {
                dimView.alpha = 1f
            }
        }
    }

    open fun removeViews() {
        host.contentView.removeView(sheetContainer())
        host.contentView.removeView(dimView)
        removed = true
    }

    open fun clearLayerType() {
        parentLayout.setLayerType(View.LAYER_TYPE_NONE, null)
        dimView.setLayerType(View.LAYER_TYPE_NONE, null)
        layerActive = false
    }

    companion object
}
