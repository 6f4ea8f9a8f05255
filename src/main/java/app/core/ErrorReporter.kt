/*
 * Sends recoverable errors to the Android log under one tag: report for errors, log for info
 * lines, and Throwable extensions for the error and warning levels.
 */
package app.core

import android.content.Context
import android.util.Log
import android.widget.Toast

/** Reports errors the app recovers from: to the log, and where the user must know, as a toast. */
object ErrorReporter {
    private const val TAG = "Launcher"

    @JvmStatic
    @JvmOverloads
    fun report(error: Throwable, message: String? = null) {
        // Without a message, the error's toString becomes the log line; the stack trace is always
        // attached.
        Log.e(TAG, message ?: error.toString(), error)
    }

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    /** Tells the user, with a short toast of this text, that what they asked for failed. */
    @JvmStatic
    fun showError(context: Context, message: Int) {
        // message is a string resource id, which Toast resolves itself.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

fun Throwable.logError() = ErrorReporter.report(this)

fun Throwable.logWarning() {
    Log.w("Launcher", this)
}
