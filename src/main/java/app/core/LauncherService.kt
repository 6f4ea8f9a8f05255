package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.UserHandle
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches and removes the shortcuts the launcher stores, through LauncherApps and the launcher model. */
class LauncherService(
    private val context: Context,
    private val appsService: LauncherAppsService,
    private val store: DataStore2,
    private val scope: CoroutineScope,
) : WidgetRemover {
    /** Starts the app's pinned shortcut; false when it could not be (the user was told why). */
    fun startShortcut(packageName: String, shortcutId: String, bounds: Rect?, options: Bundle?, user: UserHandle): Boolean =
        appsService.launchShortcut(packageName, shortcutId, bounds, options, user)

    /** Starts the activity of an intent stored with a launcher shortcut (type 2). */
    fun onLaunch(intent: Intent) {
        try {
            context.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ErrorReporter.showError(context, R.string.error_app_not_available)
        }
    }

    /** Removes the stored shortcut from the model and, for a pinned app shortcut (type 0), unpins it. */
    fun removeItem(item: ShortcutItem) {
        scope.launch { remove(item) }
    }

    override suspend fun remove(item: ShortcutItem) {
        store.execute { session -> session.remove(item.key) }
        if (item.type == 0) {
            item.user.user?.let { appsService.setPackageHidden(item.user, item.title2, false) }
        }
    }
}
