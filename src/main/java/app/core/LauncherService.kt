/*
 * Brings together the launch and removal paths for stored shortcuts. Pinned shortcuts start
 * through the apps service, intent shortcuts through the context, and custom shortcuts through the
 * intents their content lists. Removal always runs a store session first, and any follow-up call
 * to the apps service comes only after that session completes.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import android.view.View
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches and removes the shortcuts the launcher stores, through LauncherApps and the launcher model; opens the content
 * of custom shortcuts ([feed]) and asks the user ([dialogs]) before it launches a shortcut its app disabled.
 */
class LauncherService(
    override val context: Context,
    private val appsService: LauncherAppsService,
    private val store: ItemStore,
    override val scope: CoroutineScope,
    private val dialogs: MessageSink,
    private val feed: DataSource,
    private val home: Lazy<ItemListPresenter>,
) : WidgetRemover, SyncRepository, WidgetHost {
    /** Starts the app's pinned shortcut; false when it could not be (the user was told why). */
    fun startShortcut(packageName: String, shortcutId: String, bounds: Rect?, options: Bundle?, user: UserHandle): Boolean =
        appsService.launchShortcut(packageName, shortcutId, bounds, options, user)

    /** Starts the activity of an intent stored with a launcher shortcut (type 2). */
    fun onLaunch(intent: Intent) {
        try {
            // The intent is copied so the caller's copy stays unchanged. NEW_TASK is needed
            // because context need not be an activity. Only ActivityNotFoundException is caught,
            // and any other failure reaches the caller.
            context.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ErrorReporter.showError(context, R.string.error_app_not_available)
        }
    }

    /** Removes the stored shortcut from the model and, for a pinned app shortcut (type 0), unpins it. */
    fun removeItem(item: ShortcutItem) {
        // Returns at once, because the removal runs later in scope, so callers cannot wait on it.
        scope.launch { remove(item) }
    }

    override suspend fun remove(item: ShortcutItem) {
        store.execute { session -> session.remove(item.key) }
        if (item.type == 0) {
            // The apps-service call is made only when the owner has a user handle, and it is
            // passed false.
            item.user.user?.let { appsService.setPackageHidden(item.user, item.shortcutId, false) }
        }
    }

    override fun remove(item: LauncherItem, refresh: Boolean) {
        scope.launch {
            store.execute { session -> session.remove(item.key) }
            // The refresh runs only after the store session has finished.
            if (refresh) appsService.refresh()
        }
    }

    override suspend fun confirmLaunch(owner: PackageUser, shortcutId: String) {
        val answer = dialogs.showAndAwait {
            setTitle(R.string.dialog_launch_disabled_shortcut)
            setPositiveButton(R.string.button_open)
            setNegativeButton(R.string.button_cancel, null)
        }
        // Any answer other than POSITIVE ends here without a launch.
        if (answer == DialogResult.POSITIVE) {
            // A null user falls back to the user running this process, and no bounds or options
            // are given.
            startShortcut(owner.packageName, shortcutId, null, null, owner.user ?: Process.myUserHandle())
        }
    }

    /** Starts the activities the custom shortcut's content opens, as one back stack, from its view. */
    override fun onWidgetRequested(item: ShortcutItem, row: LaunchOptions?, view: View) {
        // A null item and null intents both become an empty list, so they show the same error as
        // an item with no intents.
        val intents = feed.loadItem(item, false)?.intents.orEmpty()
        if (intents.isEmpty()) {
            ErrorReporter.showError(context, R.string.error_unknown)
            return
        }
        try {
            ActivityLauncher.startActivities(context, intents.toTypedArray(), Interpolators.launchAnimationOptions(view))
        } catch (e: ActivityNotFoundException) {
            ErrorReporter.showError(context, R.string.error_app_not_available)
            return
        }
        // The launch is logged only after the activities have started, because both failure paths
        // return first. home.value creates the presenter on first use.
        LaunchHelper.launch(home.value, item, row)
    }
}
