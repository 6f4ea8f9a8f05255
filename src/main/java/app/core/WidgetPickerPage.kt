/*
 * Lists installed widget providers grouped by app, so the user can expand one app and add one of
 * its widgets. attachScope registers the page with WidgetManager and calls reloadPreviews, which
 * regroups every widget, stores the groups in previews and then calls reload. loadItems builds the
 * rows from previews and filter. A WidgetPreviewGroup changes filter and reloads, a preview click
 * asks WidgetManager to add that widget, and any provider change goes through the same full
 * regrouping.
 */
package app.core

import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Comparator

class WidgetPickerPage(
    private val host: ErrorResult,
    private val info: AbstractScreen,
    private val showSettings: Boolean,
    private val provider: AbstractScreen.Payload,
    private val callback: WidgetCallback,
    payload: AbstractScreen.Payload,
    private val widgetRepository: ManagedAppWatcher,
    private val widgetManager: WidgetManager
): AbstractScreen(payload, ItemKind.WIDGET_PREVIEW, IntArray(0), false, info), WidgetPreviews.Listener {

    // Key of the group whose previews are listed
    var filter: PackageUser? = null

    /**
     * One resource id titles both the action button and the header row, so they always match.
     */
    private val labelResId = when {
        host == PreviewSupport.currentApi() ->
            if (host.isSupported) R.string.pref_custom_widget_replace
            else R.string.pref_custom_widget_add
        else ->
            R.string.app_options_select_widget
    }

    private val actionButton = ActionButton(context.getText(labelResId), mode = 1)

    init {
        context.packageManager
    }

    /**
     * Empty until the first regrouping finishes, so a loadItems before then shows only the spacer
     * and the header.
     */
    private var previews = emptyList<WidgetPreviewGroup>()

    /**
     * When showSettings is set, selecting opens settings and reports the selection as handled.
     */
    override fun onSelect(): Boolean {
        return if (showSettings) {
            SettingsActivity.start(context, null)
            true
        }
        else super.onSelect()
    }

    /**
     * Groups are built on the main thread. LinkedHashMap keeps each shortcutId in the order the
     * widget list first returns it.
     */
    private suspend fun groupPreviews(): List<WidgetPreviewGroup> = withContext(Dispatchers.Main) {
        // Example: widgets A1 (app a), B1 (app b) and A2 (app a) give a → [A1, A2] and b → [B1],
        // in that order before sorting.
        val map = LinkedHashMap<PackageUser, MutableList<WidgetItem>>()

        widgetManager.getWidgets(null, true, 0)
            .onEach {
                map.getOrPut(it.shortcutId) {
                    ArrayList()
                }.add(it)
            }

        val list = mutableListOf<WidgetPreviewGroup>()
        for ((key, value) in map) {
            // A group is dropped if its app info cannot be resolved, so those widgets never
            // appear.
            val pi = widgetRepository.resolveAppInfo(key)
            if (pi != null) {
                // toList gives each group its own copy of the widget list, so the map's lists are
                // not shared with it.
                list.add(
                    WidgetPreviewGroup(
                        this@WidgetPickerPage,
                        pi,
                        value.toList(),
                        provider.context,
                        provider.sharedPreferences
                    )
                )
            }
        }

        // Ascending rank. sortWith is stable, so groups with equal rank keep their first-seen
        // order.
        list.sortWith(PreviewOrderComparator())

        list
    }

    /**
     * The rows come in this order: the spacer, the header, then each group, with the expanded
     * group's previews directly after its own row.
     */
    override suspend fun loadItems(): LoadResult {
        val list = withContext(Dispatchers.Main) {
            val builder = ItemListBuilder(16)

            builder.add(
                SpacerItem(dimensionsManager.spacing)
            )

            builder.add(
                PreviewHeaderItem(context, labelResId)
            )

            // Example: with filter set to b's key and sorted groups a, b, c, the rows are a, b,
            // b's previews, then c.
            for (group in previews) {
                builder.add(group)
                // Only the group whose key equals filter is expanded into its individual previews.
                // The others show only their group row.
                if (group.key == filter) {
                    for (item in group.previews) {
                        builder.add(
                            WidgetPreviewRow(
                                item,
                                this@WidgetPickerPage::onPreviewClick,
                                group.title,
                                callback.delegate
                            )
                        )
                    }
                }
            }

            builder
        }

        if (list.items.isEmpty()) {
            Toaster.show(context, R.string.error_unknown, context, 0)
        }

        return LoadResult(list.items, list.entries)
    }

    override fun getActionButton() = actionButton

    /**
     * This undoes the listener registration that attachScope made, so WidgetManager stops
     * notifying a page whose scope is cancelled.
     */
    override fun cancelScope() {
        super.cancelScope()
        widgetManager.listeners.remove(this)
    }

    /**
     * The listener is added here and removed in onDetach, so change callbacks arrive only while
     * attached.
     */
    override fun attachScope() {
        super.attachScope()
        widgetManager.listeners.add(this)
        // Regrouping at every attach picks up widgets installed or removed while the page was
        // detached, without waiting for a change callback.
        reloadPreviews()
    }

    /**
     * The added, changed and removed sets are ignored. Any change regroups every widget.
     */
    override fun onWidgetsChanged(added: Set<WidgetItem>, changed: Set<WidgetItem>, removed: Set<WidgetItem>) {
        clearPendingRefresh()
        reloadPreviews()
    }

    override fun onRefresh() = reloadPreviews()

    /**
     * previews is replaced only once grouping finishes, and then reload() redraws from the new
     * list.
     */
    fun reloadPreviews() {
        scope.launch {
            previews = groupPreviews()
            reload()
        }
    }

    private fun onPreviewClick(row: WidgetPreviewRow) {
        scope.launch {
            // The add runs in the page's scope, so cancelling that scope also cancels an add still
            // in progress.
            widgetManager.addWidget(host, row)
        }
    }

    private class PreviewOrderComparator: Comparator<WidgetPreviewGroup> {
        /**
         * Compares rank strings in their natural order: "calendar" sorts before "maps".
         */
        override fun compare(a: WidgetPreviewGroup, b: WidgetPreviewGroup): Int =
            compareValues(a.rank, b.rank)
    }

}
