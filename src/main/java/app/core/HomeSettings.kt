package app.core

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View

/** The system's choice of home app. */
object HomeSettings {
    /** Whether another home app than this launcher is the default one (not the system's chooser, not none). */
    fun isOtherHomeDefault(context: Context): Boolean {
        val home = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
        val packageName = home?.activityInfo?.packageName ?: return false
        return packageName != context.packageName && packageName != "android"
    }

    /** Opens the system's home app settings, where the default launcher is chosen. */
    fun openHomeSettings(context: Context, view: View?) {
        val intent = Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.sourceBounds = if (view != null) ViewUtils.getBoundsOnScreen(view) else null
        try {
            context.startActivity(intent, Interpolators.launchAnimationOptions(view))
        } catch (e: Exception) {
            ErrorReporter.showError(context, dralalio.launcher.R.string.error_app_not_available)
        }
    }
}
