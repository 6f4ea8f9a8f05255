/*
 * Tracks one pull at a time through down and pulling. down is a copy of the last ACTION_DOWN,
 * since the framework reuses the event itself after dispatch. pulling holds from the first move
 * past the slop until ACTION_UP or ACTION_CANCEL. Building the object registers it on the list.
 */
package app.core

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * Finds the vertical pulls past the ends of the launcher's list: a pull down where the list cannot scroll up, or a
 * pull up where it cannot scroll down. The [listener] is reset for the pull's direction once the finger has moved
 * past the touch slop, gets every event of the pull as a touch, and is told when the finger lifts.
 */
class TouchGestureHost(
    private val list: RecyclerView,
    private val listener: Listener,
) : RecyclerView.SimpleOnItemTouchListener() {
    interface Listener {
        /** A pull begins: downward with [down], else upward. */
        fun reset(down: Boolean)

        fun onTouch(view: android.view.View, event: MotionEvent): Boolean

        fun finishGesture()
    }

    /**
     * In pixels for this screen; the finger must move further than this from the down point before
     * a pull counts.
     */
    private val touchSlop = ViewConfiguration.get(list.context).scaledTouchSlop
    private var down: MotionEvent? = null
    private var pulling = false

    init {
        list.addOnItemTouchListener(this)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The previous copy goes back to the pool before the new one is taken.
                down?.recycle()
                down = MotionEvent.obtain(e)
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> if (!pulling) {
                // Positive downward and measured from the down point; without a down copy it is 0,
                // so no pull starts. With a slop of 24, a 30 px move down at the top starts a
                // downward pull, and 30 px up at the bottom starts an upward one.
                val dy = e.y - (down?.y ?: e.y)
                if (dy > touchSlop && atTop()) start(true)
                else if (dy < -touchSlop && atBottom()) start(false)
            }
        }
        // The move that started the pull reaches the listener here, just after start replayed the
        // down copy to it.
        if (pulling) listener.onTouch(list, e)
        if (pulling && (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL)) {
            pulling = false
            listener.finishGesture()
        }
        // Returning false never takes the gesture, so the list and its rows keep getting every
        // event while the listener watches.
        return false
    }

    // By the rows shown rather than canScrollVertically, which takes a list that starts with an empty spacer row
    // for one scrolled past it.
    private fun atTop(): Boolean {
        // An empty list counts as being at both ends.
        val first = list.getChildAt(0) ?: return true
        return list.getChildAdapterPosition(first) == 0 && first.top >= list.paddingTop
    }

    private fun atBottom(): Boolean {
        val last = list.getChildAt(list.childCount - 1) ?: return true
        val count = list.adapter?.itemCount ?: 0
        // With height 2000 and paddingBottom 100, the last item must end at 1900 or above.
        return list.getChildAdapterPosition(last) == count - 1 && last.bottom <= list.height - list.paddingBottom
    }

    /** The pull is told from where the finger went down. */
    private fun start(downwards: Boolean) {
        pulling = true
        listener.reset(downwards)
        down?.let { listener.onTouch(list, it) }
    }
}
