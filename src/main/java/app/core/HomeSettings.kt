/*
 * Tells whether this app is the resolved home activity, and opens the system screen where the
 * default home app is changed, starting it from the bounds of a given view.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View

/** The system's choice of home app. */
object HomeSettings {
    /**
     * Whether the default home app is already settled as this launcher, so the home settings have nothing to change
     * (another home app, the system's chooser or none: they are opened).
     */
    fun isOtherHomeDefault(context: Context): Boolean {
        val home = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
        // A null resolution compares null with the package name, which yields false.
        return home?.activityInfo?.packageName == context.packageName
    }

    /** Opens the system's home app settings, where the default launcher is chosen. */
    fun openHomeSettings(context: Context, view: View?) {
        // FLAG_ACTIVITY_NEW_TASK lets the settings start from a context that is not an activity.
        val intent = Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.sourceBounds = if (view != null) ViewUtils.getBoundsOnScreen(view) else null
        try {
            context.startActivity(intent, Interpolators.launchAnimationOptions(view))
        } catch (e: Exception) {
            // Any failure to start, such as no activity for this action on the device, shows an
            // error instead of propagating.
            ErrorReporter.showError(context, dralalio.launcher.R.string.error_app_not_available)
        }
    }
}
