/*
 * Tracks the widget providers installed for every profile and the widgets the launcher has placed.
 * At construction the host starts listening, the providers are taken as a snapshot and a package
 * receiver is registered. Each package broadcast reads the providers again and tells the listeners
 * what was added, removed or changed against that snapshot. Placing a widget allocates a host id,
 * binds it or asks the user for leave to bind, then swaps the group's old widget for a newly saved
 * row. Removing frees the id before deleting the row.
 */
package dralalio.launcher.widget

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.core.ItemStore
import app.core.ErrorResult
import app.core.GroupRecord
import app.core.UserSource
import app.core.PackageUser
import app.core.WidgetItem
import app.core.WidgetPreviewRow
import app.core.WidgetPreviews

/**
 * The launcher's app widgets: the providers installed (as [WidgetItem]s), and the widgets placed, each bound to an
 * id of the launcher's [AppWidgetHost] and kept as a row of the Widget table through the model.
 */
class WidgetManager(
    private val context: Context,
    private val model: ItemStore,
    private val users: UserSource,
) {
    private val appWidgetManager = AppWidgetManager.getInstance(context)
    /**
     * Every widget id saved in the Widget table belongs to this host, so the host id must stay the
     * same from run to run.
     */
    private val appWidgetHost = AppWidgetHost(context, HOST_ID)

    /** Told when the widget providers change. */
    val listeners: MutableSet<WidgetPreviews.Listener> = LinkedHashSet()

    /** The providers as last told, by provider and user. */
    private var providers = getWidgets(null, false, 0).associateBy { it.key }

    init {
        // The widgets shown take their updates while the launcher runs.
        appWidgetHost.startListening()
        // Apps installed, updated or removed bring, change or take their widget providers.
        val packages = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_CHANGED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        // A receiver registered this way is delivered on the main thread, so onPackageChanged and
        // its listeners run there.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = onPackageChanged(intent.data?.schemeSpecificPart)
        }, packages)
    }

    /** Tells the listeners the providers added and removed, and those of [packageName] that remain, as changed. */
    private fun onPackageChanged(packageName: String?) {
        val before = providers
        // All profiles are read again, not only the package named, so a provider that vanished
        // from any app is noticed.
        providers = getWidgets(null, false, 0).associateBy { it.key }
        val added = providers.filterKeys { it !in before }.values.toSet()
        val removed = before.filterKeys { it !in providers }.values.toSet()
        // Example: a package updated from providers A and B to A, B and C yields added {C},
        // removed nothing and changed {A, B}.
        val changed = providers.filter { it.key in before && it.value.shortcutId.packageName == packageName }.values.toSet()
        if (added.isEmpty() && removed.isEmpty() && changed.isEmpty()) return
        // A copy is iterated so a listener may add or remove listeners while being told.
        listeners.toList().forEach { it.onWidgetsChanged(added, changed, removed) }
    }

    /**
     * The providers installed for the user and its profiles, of the app [filter] (null: of every app), those of
     * [category] only (0: any); [sorted] orders them by label.
     */
    fun getWidgets(filter: PackageUser?, sorted: Boolean, category: Int): List<WidgetItem> {
        val providers = if (filter == null) users.profiles.flatMap { appWidgetManager.getInstalledProvidersForProfile(it) }
        else appWidgetManager.getInstalledProvidersForPackage(filter.packageName, filter.user)
        // category is a bit mask: 0 keeps every provider, otherwise a provider stays when its
        // widgetCategory shares a bit with it.
        val widgets = providers
            .filter { category == 0 || it.widgetCategory and category != 0 }
            .map { WidgetItem(context, users, it) }
        // Sorting ignores case, and providers with equal labels keep the order the platform gave.
        return if (sorted) widgets.sortedBy { it.label.lowercase() } else widgets
    }

    /**
     * Binds a new widget id to the picked provider and stores the widget in [host], in place of the one it had.
     * Returns the widget stored, or null when the launcher may not bind widgets yet: the user is asked to allow it
     * for the new id.
     */
    suspend fun addWidget(host: ErrorResult, preview: WidgetPreviewRow): GroupRecord? {
        val info = preview.item.providerInfo
        val widgetId = appWidgetHost.allocateAppWidgetId()
        // The id is allocated before binding because both the bind and the permission request need
        // it.
        if (!appWidgetManager.bindAppWidgetIdIfAllowed(widgetId, info.provider)) {
            requestBind(widgetId, preview.item)
            return null
        }
        // The old widget goes only once the new one is bound, so a refused bind leaves the group's
        // widget as it was.
        host.widget?.let { remove(it) }
        val record = WidgetEntity().apply {
            packageName = info.provider.packageName
            className = info.provider.className
            user = users.getSerial(preview.item.shortcutId.user)
            timeStamp = System.currentTimeMillis()
            this.widgetId = widgetId
            label = preview.item.label
            normalizedLabel = preview.item.label
            // The widget starts at the provider's minimum size; setHeight stores later heights.
            width = info.minWidth
            height = info.minHeight
        }
        // The saved record becomes the group's widget, so the next addWidget removes it in turn.
        return model.execute { it.saveGroup(record) }.also { host.widget = it }
    }

    /** Asks the user to let the launcher bind widgets; once allowed, the widget is picked again. */
    private fun requestBind(widgetId: Int, item: WidgetItem) {
        // The new-task flag is needed because context need not be an activity.
        context.startActivity(Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, item.providerInfo.provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, item.providerInfo.profile)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The view of the placed widget, hosted by the launcher's host. */
    fun createView(context: Context, item: GroupRecord): AppWidgetHostView =
        appWidgetHost.createView(context, item.widgetId, appWidgetManager.getAppWidgetInfo(item.widgetId))

    /** Stores [height] (pixels) as the height of the widget's row. */
    suspend fun setHeight(item: GroupRecord, height: Int): GroupRecord =
        model.execute { it.saveGroup(item.record.apply { this.height = height }) }

    /** Gives the widget's id back to the host and deletes the widget. */
    suspend fun remove(item: GroupRecord) {
        // Freeing the id ends the provider's binding for it; the row then goes from the table.
        appWidgetHost.deleteAppWidgetId(item.widgetId)
        model.execute { it.remove(item.key) }
    }

    private companion object {
        const val HOST_ID = 1024
    }
}
