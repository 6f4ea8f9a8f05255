/*
 * Logs under the tag Launcher; debug formats only when arguments are given, so a lone message's %
 * is logged literally.
 */
package app.core

import android.util.Log

/** Debug messages to the log; a message with arguments is a format string. */
object Logger {
    fun debug(message: String, vararg args: Any?) {
        Log.d("Launcher", if (args.isEmpty()) message else message.format(*args))
    }

    fun info(message: String) {
        Log.i("Launcher", message)
    }
}
