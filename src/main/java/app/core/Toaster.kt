/*
 * The text is read from the resources of context, while the toast is made with owner; duration
 * reaches Toast.makeText unchanged, and the toast shows at once.
 */
package app.core

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows short messages to the user as toasts. */
object Toaster {
    /** Shows the text for [Toast.LENGTH_SHORT] (0) or [Toast.LENGTH_LONG] (1), in the window of [owner]. */
    @JvmStatic
    fun show(context: Context, @StringRes message: Int, owner: Context, duration: Int) {
        Toast.makeText(owner, context.getText(message), duration).show()
    }
}
