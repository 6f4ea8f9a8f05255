/*
 * Turns an otherwise unclaimed long press on the home list into opening the widget picker, without
 * taking any touch away from the list. The constructor registers the object as an item touch
 * listener. Every event is fed to a GestureDetector, and when a child asks to keep the touch, the
 * detector is given a synthetic cancel.
 */
package app.core

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A long press on the home screen that no row takes for itself (between and below the rows, on a widget's row) opens
 * the widget picker (ItemListPresenter.openWidgetPicker). A view under the finger that keeps the touch for itself
 * (a widget's resize handle) ends the press.
 */
class WidgetPickerGesture(private val list: RecyclerView, private val home: ItemListPresenter) :
    RecyclerView.SimpleOnItemTouchListener() {
    private val detector = GestureDetector(list.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            val row = list.findChildViewUnder(e.x, e.y)
            // A null row (empty space below the last row) passes too, because null != true.
            if (home.currentState == ItemKind.HOME && row?.isLongClickable != true) home.openWidgetPicker()
        }
    })

    init {
        list.addOnItemTouchListener(this)
    }

    /**
     * Returning false leaves every event to the list and its rows, so the detector only watches.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        detector.onTouchEvent(e)
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (!disallowIntercept) return
        // The cancel event resets the detector and drops the pending long press before its timeout
        // can fire. WidgetRowHolder's resize handle triggers this path when its drag starts.
        val cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        detector.onTouchEvent(cancel)
        cancel.recycle()
    }
}
