/*
 * Hosts one home-screen widget and lets its handle resize the row. show swaps the hosted view only
 * when the widget changes. resize runs for every touch on the handle: it tracks the drag in startY
 * and startHeight, sets the height live, and saves it once on release.
 */
package app.core

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import dralalio.launcher.R
import kotlinx.coroutines.launch

/**
 * The row of a widget placed on home (layout row_widget): the widget's view, hosted in [container], over the handle
 * that changes the row's height. A drag on the handle resizes the row as the finger moves; the height is stored once
 * the finger lifts (WidgetManager.setHeight).
 */
class WidgetRowHolder(view: View, private val owner: LauncherComponent) : ItemHolder(view) {
    val container: ViewGroup = view.findViewById(R.id.widget_container)!!
    val handle: View = view.findViewById(R.id.widget_resize_handle)!!
    private var widget: GroupRecord? = null
    private var startY = 0f
    private var startHeight = 0

    /** The widget's own views take their clicks. */
    override val clickableViews: List<View>
        get() = emptyList()

    init {
        handle.setOnTouchListener { _, event -> resize(event) }
    }

    /** Hosts the view of [widget], unless the row shows it already. */
    fun show(widget: GroupRecord) {
        // Rebinding the same widget id keeps the existing view. An empty container, as on the
        // first show, always gets a new one.
        if (this.widget?.widgetId != widget.widgetId || container.childCount == 0) {
            container.removeAllViews()
            container.addView(owner.widgetManager.createView(context, widget))
        }
        this.widget = widget
    }

    private fun resize(event: MotionEvent): Boolean {
        val params = itemView.layoutParams
        when (event.actionMasked) {
            // The request below also reaches WidgetPickerGesture, which then drops any pending
            // long press.
            MotionEvent.ACTION_DOWN -> {
                // The list neither scrolls nor takes the pull while the handle is dragged.
                itemView.parent?.requestDisallowInterceptTouchEvent(true)
                // rawY is in screen coordinates, so it stays steady while the row, and the handle
                // with it, changes size under the finger.
                startY = event.rawY
                startHeight = params.height
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: a start height of 400 and a finger 150 px lower give 550. A finger 500
                // px higher gives -100, which is raised to the handle's own height.
                params.height = maxOf(handle.height, startHeight + (event.rawY - startY).toInt())
                itemView.layoutParams = params
            }
            // If no widget has been shown yet, releasing saves nothing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> widget?.let {
                val scope = owner.scope.get(Keys.keyOf(AppScope::class.java), null, null) as AppScope
                // The save runs on the app's scope rather than anything tied to the row, and uses
                // the height as it stood at release.
                scope.launch { owner.widgetManager.setHeight(it, params.height) }
            }
        }
        // Consuming every event keeps MOVE and UP coming to the handle.
        return true
    }
}
