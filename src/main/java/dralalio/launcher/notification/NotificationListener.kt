/*
 * Keeps the posted notifications the launcher shows and turns them into message rows for each
 * app's home rows. Each post or removal rebuilds the whole message list for that app and user from
 * shown, posts it through NotificationHsiManager to every matching AppItem, and asks the
 * ItemListPresenter to refresh. NotificationAccess checks and requests the access.
 */
package dralalio.launcher.notification

import android.app.Notification
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationManagerCompat
import app.core.AppItem
import app.core.ComponentScope
import app.core.DataSource
import app.core.ErrorReporter
import app.core.ItemListPresenter
import app.core.Keys
import app.core.ListItem
import app.core.NotificationHsiManager
import app.core.NotificationSetup
import app.core.TextPart
import app.core.TimedState
import dralalio.launcher.R

/**
 * The notifications the launcher may read (the notification access): each app's posted notifications show as
 * message rows under its row (NotificationHsiManager), until they are removed.
 */
class NotificationListener : NotificationListenerService(), ComponentScope {
    /**
     * Keyed by notification key and kept in insertion order. An app's messages therefore keep the
     * order in which they were first posted, and a repost under the same key replaces its entry in
     * place.
     */
    private val shown = LinkedHashMap<String, StatusBarNotification>()

    override fun onListenerConnected() {
        // On connecting, replays what the system already shows, so rows fill without waiting for
        // new posts. A null list replays nothing.
        activeNotifications?.forEach { onNotificationPosted(it) }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // A group's summary repeats its notifications.
        if (sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY != 0) return
        shown[sbn.key] = sbn
        update(sbn)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        // Only a key that was stored leads to an update, so removing a group summary, which is
        // never stored, changes nothing.
        if (shown.remove(sbn.key) != null) update(sbn)
    }

    /** Hands the app's notifications on to its rows, and the home list shows them anew. */
    private fun update(sbn: StatusBarNotification) {
        val scope = koin.scopeRegistry.rootScope
        val messages = shown.values.filter { it.packageName == sbn.packageName && it.user == sbn.user }.map { message(it) }
        val manager = scope.get(Keys.keyOf(NotificationHsiManager::class.java), null, null) as NotificationHsiManager
        val items = (scope.get(Keys.keyOf(DataSource::class.java), null, null) as DataSource).itemChangeSet.itemList
        // An AppItem with no user stands for the launcher's own profile and is compared as
        // Process.myUserHandle(). Every matching row gets the same messages.
        items.filter { it is AppItem && it.user.packageName == sbn.packageName && (it.user.user ?: Process.myUserHandle()) == sbn.user }
            .forEach { manager.post(it, messages) }
        (scope.get(Keys.keyOf(ItemListPresenter::class.java), null, null) as ItemListPresenter).requestRefresh(false)
    }

    /** The notification's text (its title when it has none); one the user may not clear is not swiped away. */
    private fun message(sbn: StatusBarNotification): ListItem {
        val extras = sbn.notification.extras
        val text = extras.getCharSequence(Notification.EXTRA_TEXT) ?: extras.getCharSequence(Notification.EXTRA_TITLE)
        // The text stays null when both the text and the title are missing.
        return ListItem(TextPart(text), TimedState(null), sbn.isClearable)
    }
}

/** The launcher's notification access (the notification card asks for it). */
class NotificationAccess(private val context: Context) : NotificationSetup {
    /** Whether the user let the launcher read the notifications. */
    val isGranted: Boolean
        get() = context.packageName in NotificationManagerCompat.getEnabledListenerPackages(context)

    /** Opens the system's notification access settings, where the launcher is let read them. */
    override fun start() {
        try {
            // NEW_TASK is needed because the context may not be an activity.
            context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ErrorReporter.showError(context, R.string.error_app_not_available)
        }
    }
}
