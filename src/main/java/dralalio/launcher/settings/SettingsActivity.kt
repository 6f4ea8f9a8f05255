/*
 * Builds every settings page by hand into one LinearLayout. Each page is a builder function: show
 * pushes it on pages and runs it, startPage clears the layout and adds a heading, and entry and
 * switch add rows. A row's click may push a further page, open a dialog through the message sink,
 * or write a setting. Back pops a page and reruns the one below, and a reported change reruns the
 * top one so its values are fresh. get looks up dependencies in the root scope of the view model's
 * koin.
 */
package dralalio.launcher.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActivityHost
import app.core.AppItem
import app.core.AppPreferences
import app.core.BaseSection
import app.core.ChangelogData
import app.core.ChangelogItem
import app.core.ItemStore
import app.core.DefaultAnimationListener
import app.core.DialogBase
import app.core.DialogDependencies
import app.core.DialogModel
import app.core.DialogPolicy
import app.core.FeatureFlags
import app.core.IconDialogAdapter
import app.core.IconPackInfo
import app.core.IconPackManager
import app.core.IconPackSheet
import app.core.IconRequest
import app.core.IconShapeManager
import app.core.IconSource
import app.core.Keys
import app.core.MessageSink
import app.core.PrefsViewModel
import app.core.PreviewSupport
import app.core.PrivacySettingsPage
import app.core.ProfileState
import app.core.SectionItem
import app.core.SettingsChangeListener
import app.core.SettingsEvents
import app.core.SettingsSection
import app.core.SettingsSheet
import app.core.TileOptions
import app.core.TileSheetAdapter
import app.core.WeatherView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The launcher's settings, a list of entries page by page: privacy, icons, what's new and the entry of the notification
 * summary's section, which [EXTRA_SECTION] opens (the section of that id) instead, [EXTRA_WHATS_NEW] what's new; back
 * leads to the page before. Each change goes through [prefs], which hands it back here ([onSettingsChanged]) to show
 * the page as the settings are now. While in front, the screen shows the app's dialogs.
 */
class SettingsActivity : AppCompatActivity(), ActivityHost, BaseSection.Callback, AppPreferences, SettingsChangeListener {
    /** The settings' view model: kept across configuration changes, cleared (its preferences closed) when the activity finishes. */
    lateinit var prefs: PrefsViewModel
        private set
    /**
     * The one container every page rebuilds from empty; pages keep no views between runs.
     */
    private lateinit var list: LinearLayout
    /** The pages opened, the first one first: the last one shows, back leads to the one before. */
    private val pages = ArrayList<() -> Unit>()
    /**
     * Set and cleared by the dialog code through setCurrentDialog. While it is set, back cancels
     * the dialog instead of leaving the page.
     */
    private var currentDialog: DialogBase<out DialogModel>? = null
    private val sink get() = get<MessageSink>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings_title)
        setContentView(R.layout.activity_settings)
        list = findViewById<LinearLayout>(R.id.settings_list)!!
        // Scoped to this activity's view model store, so a recreated activity gets the same
        // PrefsViewModel back.
        prefs = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(PrefsViewModel::class.java)
        // Points the view model's delegate at this instance, replacing the one left over from
        // before a configuration change.
        prefs.delegate = this
        sink.observe(this)
        // The first page pushed is the bottom of the stack, so back from it leaves the activity.
        // EXTRA_SECTION wins over EXTRA_WHATS_NEW because it is checked first.
        show(when {
            // The section is built once and captured, so every rerun of this page reuses it.
            intent.hasExtra(EXTRA_SECTION) -> SettingsSection(this, this).let { section -> { showSection(section) } }
            intent.getBooleanExtra(EXTRA_WHATS_NEW, false) -> ::showWhatsNew
            else -> ::showSections
        })
    }

    override fun onBackPressed() {
        when {
            currentDialog != null -> currentDialog?.cancel()
            // Drops the shown page and reruns the one below, which rebuilds its rows from the
            // current settings. For example, after opening icons and then shapes, back reruns
            // showIcons.
            pages.size > 1 -> pages.removeAt(pages.lastIndex).let { pages.last()() }
            else -> super.onBackPressed()
        }
    }

    override fun onSettingsChanged(change: SettingsEvents.Change) = pages.last()()

    /** The user changed a setting (of the app [packageName], if any); with [back], the page before shows. */
    private fun changed(packageName: String? = null, back: Boolean = false) {
        // Pops the chooser before the change is reported, so the rerun that follows shows the page
        // below with the new value. For example, picking a shape returns to the icons page, which
        // now shows that shape's name.
        if (back) pages.removeAt(pages.lastIndex)
        // ProfileState yields the package the change is about, or null for a change about no app.
        prefs.onSettingsChanged(SettingsEvents.Change(ProfileState { packageName }))
    }

    private fun showSections() {
        startPage(R.string.settings_title)
        entry(getText(R.string.settings_privacy)) { show(::showPrivacy) }
        entry(getText(R.string.settings_icons)) { show(::showIcons) }
        // The custom widget: its picker shows on home, under the settings.
        entry(getText(if (PreviewSupport.currentApi().isSupported) R.string.pref_custom_widget_replace else R.string.pref_custom_widget_add)) {
            (application as LauncherApplication).launcherComponent.homeController.openWidgetPicker()
            finish()
        }
        entry(getText(R.string.settings_whats_new)) { show(::showWhatsNew) }
        // The notification summary's section, opened at its own page.
        val section = SettingsSection(this, this)
        for (item in section.entries.filterIsInstance<SectionItem>()) {
            entry(getText(item.title), getText(item.summary)) { section.openSettings() }
        }
    }

    private fun showPrivacy() {
        val privacy = get<PrivacySettingsPage>()
        val sheet = privacy.buildAnalyticsSheet(this)
        startPage(R.string.settings_privacy)
        heading(sheet.title ?: "")
        for (switch in sheet.switches) switch(switch)
        entry(getText(R.string.analytics_request_data)) { privacy.requestData() }
    }

    private fun showIcons() {
        val shapes = get<IconShapeManager>()
        startPage(R.string.settings_icons)
        // Shapes are stored counting from 1 but named from index 0: the default 3 shows
        // shapeNames()[2], the third name.
        entry(getText(R.string.settings_icon_shape), shapeNames()[shapes.prefs.getInt(KEY_ICON_SHAPE, 3) - 1]) {
            show(::showIconShapes)
        }
        entry(getText(R.string.settings_icon_size), iconSize(shapes.prefs.getInt(KEY_ICON_SIZE, 100))) { show(::showIconSizes) }
        // The icon pack opens a dialog rather than a page, so nothing is pushed on pages.
        entry(getText(R.string.settings_icon_pack), get<IconPackManager>().resolveIconPackLabel()) { chooseIconPack() }
        entry(getText(R.string.settings_custom_icon)) { show(::showCustomIconApps) }
    }

    private fun shapeNames(): Array<String> = resources.getStringArray(R.array.settings_icon_shapes)

    private fun iconSize(percentage: Int) = getString(R.string.settings_icon_size_percentage, percentage)

    /** The shapes IconShapeManager draws, 1 to 4. */
    private fun showIconShapes() {
        startPage(R.string.settings_icon_shape)
        shapeNames().forEachIndexed { index, name ->
            entry(name) {
                // Stores index + 1 to match the reading in showIcons, so the first name stores 1.
                get<IconShapeManager>().prefs.edit { putInt(KEY_ICON_SHAPE, index + 1) }
                changed(back = true)
            }
        }
    }

    private fun showIconSizes() {
        startPage(R.string.settings_icon_size)
        // Offers 70 to 150 in steps of 10, both ends included: nine entries.
        for (percentage in 70..150 step 10) entry(iconSize(percentage)) {
            get<IconShapeManager>().prefs.edit { putInt(KEY_ICON_SIZE, percentage) }
            // The launcher's rows show their icons anew, at this size.
            (application as LauncherApplication).launcherComponent.homeController.adapter.notifyDataSetChanged()
            changed(back = true)
        }
    }

    /** The installed icon packs, offered in the tile sheet's row; "none" goes back to the apps' own icons. */
    private fun chooseIconPack() {
        val shapes = get<IconShapeManager>()
        sink.show(IconPackSheet(DialogBase.Config(sink, get()), getText(R.string.settings_icon_pack)) { host, sheet ->
            TileSheetAdapter(host.context, get(), sheet, get(), get(), shapes, sink, TileOptions(false), shapes,
                DialogDependencies(host.lifecycleScope)).also { tiles ->
                val pick = { pack: IconPackInfo? ->
                    sheet.closeSheet(sheet)
                    shapes.saveIconPack(pack)
                    get<IconPackManager>().reloadIconPack()
                    changed(pack?.packageName)
                }
                // The none tile shows at once, before any pack loads. Picking it saves null and
                // reports a change about no app.
                tiles.tileList.submitList(listOf(TileSheetAdapter.HorizontalRecyclerItem(),
                    TileSheetAdapter.TextTileItem(getText(R.string.icon_pack_none), null, { pick(null) }, 1)))
                // Packs load on the IO dispatcher within the host's lifecycle scope, so the load
                // is cancelled if that host is destroyed first. A picked tile calls pick with its
                // pack.
                host.lifecycleScope.launch {
                    tiles.submitTiles(sheet, withContext(Dispatchers.IO) { shapes.loadIconPacks() }) { pick(it) }
                }
            }
        }, null)
    }

    private fun showCustomIconApps() {
        startPage(R.string.settings_custom_icon)
        // Every AppItem the ItemStore lists gets an entry. The page lambda captures the app, so
        // back and reruns rebuild the chooser for the same app.
        for (app in get<ItemStore>().listItems().filterIsInstance<AppItem>()) entry(app.label) { show { showIconChooser(app) } }
    }

    /** The icons [app] may have: its own, the dots, and the selected pack's icon for it. */
    private fun showIconChooser(app: AppItem) {
        startPage(R.string.settings_custom_icon)
        heading(app.label)
        val manager = get<IconPackManager>()
        val shapes = manager.iconCache
        val icons = IconDialogAdapter(this, lifecycleScope, shapes)
        val choose = { source: IconSource? ->
            manager.applyIconInBackground(app, source)
            changed(app.activity.packageName)
        }
        // The app's own icon (id 0; choosing it passes a null source) and a divider (id 1) show at
        // once. Icons loaded later take ids from 2.
        icons.tileList.submitList(listOf(IconDialogAdapter.FlowIconItem(0, manager, app) { choose(null) }, IconDialogAdapter.DividerItem(1)))
        // Added under the heading as a horizontal strip; the next startPage removes it along with
        // the other rows.
        list.addView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = icons
        })
        fun source(key: String, resource: String?) =
            shapes.getIconCache().resolveIconSource(IconRequest(key, app.activity.packageName, app.activity.className, resource))
        lifecycleScope.launch {
            val sources = withContext(Dispatchers.IO) {
                val pack = shapes.loadIconPack()
                // The dots source is asked for first, then the loaded pack's resource mapped to
                // this package, if any. listOfNotNull drops any that come back null.
                listOfNotNull(source("~dots~", null),
                    pack?.packagesToResources?.get(app.activity.packageName)?.let { source(pack.config.packageName, it) })
            }
            // Each source that yields an icon becomes a tile with id 2 + index, so the first is 2
            // and the second 3. A source whose activity or icon does not resolve is skipped, and
            // its id is left unused.
            sources.forEachIndexed { index, source ->
                val icon = withContext(Dispatchers.IO) {
                    manager.launcherAppsHelper.resolveActivity(app.component)?.let {
                        shapes.getIconCache().loadActivityIcon(it, null, source,
                            FeatureFlags.RESHAPE_NON_ADAPTIVE && shapes.shouldReshapeNonAdaptiveIcons())
                    }
                } ?: return@forEachIndexed
                icons.tileList.addItem(IconDialogAdapter.StaticIconItem(2 + index, BitmapDrawable(resources, icon.bitmap)) { choose(source) })
            }
        }
    }

    /** The entries of "what's new"; each opens its animation. */
    private fun showWhatsNew() {
        startPage(R.string.settings_whats_new)
        // Only ChangelogItem entries from the changelog data are listed; other kinds are left out.
        for (item in ChangelogData.buildChangelogItems(false).filterIsInstance<ChangelogItem>()) {
            entry(getText(item.title), getText(item.message)) {
                sink.newDialog {
                    setTitle(item.title)
                    showIconDrawable(item.icon)
                    setLinkMessage(item.message, item.url)
                    showContentAnimated(item.animation, item.fullyExpandOnOpen, item.showProBadge,
                        item.setupAnimation ?: DefaultAnimationListener)
                }
            }
        }
    }

    /** The section's entries; one without an action of its own lists the apps the section shows. */
    private fun showSection(section: SettingsSection) {
        startPage(R.string.settings_title)
        for (item in section.entries.filterIsInstance<SectionItem>()) entry(getText(item.title), getText(item.summary)) {
            if (item.action != null) item.action.run() else show { showSectionApps(section, item) }
        }
    }

    private fun showSectionApps(section: SettingsSection, item: SectionItem) {
        startPage(item.title)
        // Items pass the section's matchesFilter and then filterItems. The resulting rows have no
        // summary and no click action.
        for (app in section.filterItems(get<ItemStore>().listItems().filter(section::matchesFilter))) entry(app.label, null, null)
    }

    /**
     * Pushes before running, so a changed(back = true) from inside the new page finds that page on
     * top.
     */
    private fun show(next: () -> Unit) {
        pages += next
        next()
    }

    private fun startPage(title: Int) {
        // Removing all views also drops the last page's rows and any chooser strip, so a page
        // never stacks on the one before.
        list.removeAllViews()
        heading(getText(title))
    }

    private fun heading(text: CharSequence) {
        list.addView(TextView(this).apply {
            this.text = text
            setTextAppearance(com.google.android.material.R.style.TextAppearance_MaterialComponents_Headline6)
            setPadding(48, 48, 48, 24)
        })
    }

    private fun entry(title: CharSequence, summary: CharSequence? = null, onClick: (() -> Unit)?) {
        // Inflated with list as parent only to get its layout parameters; attachToRoot is false,
        // so the row is added by hand below.
        val row = layoutInflater.inflate(android.R.layout.simple_list_item_2, list, false)
        row.findViewById<TextView>(android.R.id.text1)!!.text = title
        // A null summary makes the second line gone, so one-line entries take no extra height.
        row.findViewById<TextView>(android.R.id.text2)!!.apply { text = summary; isVisible = summary != null }
        // Without an action no listener is set, so a tap on the row runs nothing.
        if (onClick != null) row.setOnClickListener { onClick() }
        list.addView(row)
    }

    private fun switch(switch: SettingsSheet.Switch) {
        list.addView(Switch(this).apply {
            text = switch.title
            isChecked = switch.checked
            setPadding(48, 24, 48, 24)
            // The icon is set from a coroutine in the activity's lifecycle scope, so the work
            // stops if the activity is destroyed first.
            lifecycleScope.launch {
                setCompoundDrawablesRelativeWithIntrinsicBounds(switch.icon?.invoke(context), null, null, null)
            }
            // The new checked state is ignored. toggle updates the setting itself, and changed
            // reruns the page, which rebuilds the switch from checked.
            setOnCheckedChangeListener { _, _ ->
                switch.toggle()
                changed()
            }
        })
    }

    /**
     * Resolves a dependency by class from the root scope of the view model's koin; the cast throws
     * if the scope holds another type under that key.
     */
    private inline fun <reified T : Any> get(): T =
        prefs.koin.scopeRegistry.rootScope.get(Keys.keyOf(T::class.java), null, null) as T

    /** The section of the notification summary the screen shows. */
    override fun getId(): Int = intent.getIntExtra(EXTRA_SECTION, 0)

    /** A settings screen that is closing takes no more changes. */
    override fun requireEditable() = check(!isFinishing) { "The settings are closing" }

    override fun getContext(): Context = this

    override fun getActivity(): Activity = this

    override fun getDialogPolicy(): DialogPolicy = DialogPolicy.HOME

    override fun setCurrentDialog(dialog: DialogBase<out DialogModel>?) {
        currentDialog = dialog
    }

    override fun getCurrentDialog(): DialogBase<out DialogModel>? = currentDialog

    override fun getContentView(): ViewGroup = findViewById<ViewGroup>(android.R.id.content)!!

    override fun getInputMethodManager(): InputMethodManager = getSystemService(InputMethodManager::class.java)!!

    /** No weather view in the settings. */
    override fun getWeatherView(): WeatherView? = null

    companion object {
        const val EXTRA_SECTION = "dralalio.launcher.extra.SECTION"
        const val EXTRA_WHATS_NEW = "dralalio.launcher.extra.WHATS_NEW"
        private const val KEY_ICON_SHAPE = "dralalio.launcher.key.ICON_SHAPE"
        private const val KEY_ICON_SIZE = "dralalio.launcher.key.ICON_SIZE_PERCENTAGE"

        fun start(context: Context, section: Int?) {
            val intent = Intent(context, SettingsActivity::class.java)
            // A null section leaves the extra out, so the main page opens.
            if (section != null) intent.putExtra(EXTRA_SECTION, section)
            // A context that is not an activity has no task to join, so NEW_TASK is added.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
