/*
 * Routes shortcut errors to ErrorReporter, either as a logged report with a message or as an error
 * shown to the user.
 */
package app.core

import android.content.Context
import dralalio.launcher.R

/** Reports failed calls to the system's shortcut service. */
object ShortcutLogger {
    fun log(error: Throwable, message: String) = ErrorReporter.report(error, message)

    /** Tells the user that the shortcut could not be started. */
    fun showLaunchError(context: Context) = ErrorReporter.showError(context, R.string.error_shortcut_not_available)
}
