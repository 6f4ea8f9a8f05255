/*
 * Builds the list shown on the all-apps page. loadItems fetches apps through AppDrawerPageLoader
 * on the main dispatcher and binds each one through notificationHsiManager. It puts a header and a
 * spacer in front of the apps and adds callback-created items after them. The finished entries are
 * handed to the scroll manager. The init block registers the page with LauncherSettings, so any
 * settings change triggers reload. FAB clicks and FAB scrolls both open search through the screen
 * manager.
 */
package app.core

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Page listing all apps.
 */
class AppDrawerPage(
    screen: AbstractScreen,
    payload: AbstractScreen.Payload,
    private val appsHandler: UserSource,
    private val settings: LauncherSettings,
    private val callbacks: ModelCallbacks
) : AbstractScreen(payload, ItemKind.ALL, intArrayOf(9, 3), false, screen), LauncherSettings.Listener {

    /**
     * Defaults to false when the "KEY_TOOLBAR" preference has never been written.
     */
    private var showToolbar = sharedPreferences.getBoolean("KEY_TOOLBAR", false)
    /**
     * A search icon exists only when the toolbar is off; otherwise getToolbarIcon returns null.
     */
    private var toolbarIcon: Drawable? =
        if (!showToolbar)
            TintedDrawable(context, R.drawable.ic_search_24dp)
        else
            null
    private val isSearchEnabled: Boolean = true
    /**
     * Read once at construction and defaults to true.
     */
    private var isTintBackground: Boolean =
        sharedPreferences.getBoolean("dralalio.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND", true)

    /**
     * Header placed first in the list; its title is empty.
     */
    private val allAppsItem = SectionHeader(
        ContextCompat.getDrawable(context, R.drawable.ic_star_small),
        "",
        icon = ContextCompat.getDrawable(context, R.drawable.ic_star)
    )

    /**
     * One instance is shared as the header argument of every trailing callback item.
     */
    private val settingsItem: TitleText =
        SectionHeader(
            ContextCompat.getDrawable(context, R.drawable.ic_circle_small_24dp),
            context.getString(R.string.app_name_untranslated),
            icon = ContextCompat.getDrawable(
                context,
                R.drawable.ic_settings_small_24dp
            )
        )

    private val startTime = TimeSource.now()

    init {
        attachScope()

        settings.addListener(this, false)
    }

    override suspend fun loadItems(): LoadResult {
        // Elements are cast to LauncherItem below, so any other element type throws
        // ClassCastException.
        val list = withContext(Dispatchers.Main) { AppDrawerPageLoader(this@AppDrawerPage).invoke() } as List<*>
        // The capacity is the app count only; header, spacer and trailing items go beyond it.
        val itemsList = ItemListBuilder(list.size)

        // The header is added directly to entries with -1, bypassing add.
        itemsList.entries.add(ItemListBuilder.Entry(allAppsItem, -1))
        itemsList.add(
            SpacerItem(
                dimensionsManager.spacing
            )
        )

        for (item in list) {
            itemsList.add(notificationHsiManager.bind(ItemHost(0, item as LauncherItem, 0)))
        }

        // Item 20 is added only when settings are enabled, while 24 and 21 are always added. For
        // example, 5 apps with settings enabled give header, spacer, 5 apps and 3 trailing items.
        if (settings.isEnabled())
            itemsList.add(
                ItemHost(
                    0,
                    callbacks.createItem(20),
                    0,
                    settingsItem
                )
            )

        itemsList.add(
            ItemHost(
                0,
                callbacks.createItem(24),
                0,
                settingsItem
            )
        )
        itemsList.add(
            ItemHost(
                0,
                callbacks.createItem(21),
                0,
                settingsItem
            )
        )

        val items = itemsList.entries
        // Publish the items to the scroll manager
        val scrollManager = getScrollManager()
        // The field is always set; the LiveData is pushed only while attached.
        scrollManager.items = items
        if (scrollManager.isAttached) {
            scrollManager.itemsLiveData.setValue(items)
        }

        return LoadResult(
            itemsList.items,
            items
        )
    }

    override fun isTintBackground() = isTintBackground

    override fun isSearchSelectable() = false

    override fun getToolbarIcon() = this.toolbarIcon

    override fun isSearchEnabled() = this.isSearchEnabled

    override fun onFabClick(fab: FloatingActionButton) {
        getScreenManager().openSearch()
    }

    /** Search opens once this page is shown again (ItemListPresenter.onLoadStateChanged). */
    @JvmField var pendingSearch = false

    /**
     * The result comes from isScopeActive, not from any search flag.
     */
    fun isShowingSearch() = isScopeActive

    fun openSearch() {
        // Clearing the flag first stops the deferred open described above from firing again.
        pendingSearch = false
        getScreenManager().openSearch()
    }

    /**
     * Any change, whatever it is, triggers a full reload.
     */
    override fun onSettingsChanged(change: SettingsChange) {
        reload()
    }


    override fun onFabScroll(fab: FloatingActionButton, yRel: Float): Boolean {
        getScreenManager().openSearch()
        // Reports the scroll as handled regardless of yRel.
        return true
    }
}
