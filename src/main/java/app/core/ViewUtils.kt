/*
 * clamp lets min win when min exceeds max: clamp(15, 0, 10) is 10, and clamp(5, 8, 3) is 8.
 * getBoundsOnScreen measures in screen pixels, and applyTextWatcher routes keyboard actions and
 * text changes to one listener.
 */
package app.core

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Helpers over views. */
object ViewUtils {
    /** The value kept between min and max. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = Math.max(min, Math.min(value, max))

    /** Where the view is on the screen, in pixels. */
    @JvmStatic
    fun getBoundsOnScreen(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // A view at (40, 100) with size 200 by 50 gives Rect(40, 100, 240, 150).
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /**
     * Hands the text of [editText] to [listener] when the keyboard's action is one of [actionIds] (or Enter is
     * pressed), and also after each change when [onEveryChange]. [imeOptions] sets the keyboard's action.
     */
    @JvmStatic
    fun applyTextWatcher(
        editText: EditText,
        actionIds: IntArray,
        onEveryChange: Boolean,
        listener: (String) -> Unit,
        imeOptions: Int
    ) {
        editText.imeOptions = imeOptions
        editText.setOnEditorActionListener { _, actionId, event ->
            val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            // Only the key-down of Enter counts, so one press calls listener once. The action id
            // comes from the imeOptions set above, and returning true consumes the action.
            if (actionId in actionIds || enter) {
                listener(editText.text.toString())
                true
            } else {
                false
            }
        }
        // This also fires after a setText from code, so both paths may call listener with the same
        // text.
        if (onEveryChange) editText.doAfterTextChanged { listener(it.toString()) }
    }
}
