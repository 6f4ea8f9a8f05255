/*
 * Covers the widget picker as the home controller shows it. Providers are registered in the
 * AppWidgetManager shadow under installed fake apps, then grouped by app, expanded, picked, placed
 * on home, resized and reloaded. Rows are read from the home adapter's items and named through
 * rows(). Picks are made by binding a row to a fresh view holder. Results are checked in the
 * ItemStore's groups, the Database's widget table and PreviewSupport's current api. Loading and
 * storing finish later, so most checks sit in eventually.
 */
package app.core

import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.Phone
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The widget picker as the app builds it: providers installed on the phone, listed by app, picked and placed. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class WidgetPickerTest {
    /**
     * Getters, so each use reads the current application and its home controller, including after
     * the app's onCreate runs again.
     */
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    private val home get() = app.launcherComponent.homeController

    /** The custom widget's place is the process's: a widget of an earlier test's app is not this one's. */
    @Before
    fun started() {
        // The widget held by PreviewSupport's current api lasts as long as the process, so it is
        // cleared before each test, and the test then waits for the model loader.
        PreviewSupport.currentApi().widget = null
        eventually { assertTrue(app.modelLoader.job.isCompleted) }
    }

    @Test
    fun pickerListsProvidersByAppExpandsOneAndPickingAddsThenReplacesTheWidget() {
        Phone.install("app.beta", "Beta")
        Phone.install("app.alpha", "Alpha")
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true)
        provider("app.beta", "Weather", 100, 40)
        provider("app.alpha", "Clock", 100, 10)
        provider("app.alpha", "Agenda", 100, 2000)
        val picker = picker()

        home.transitionTo(picker)
        // Alpha is listed before Beta although Beta was installed first, after the spacer and the
        // header row.
        eventually { assertEquals(listOf("spacer", "Add widget", "Alpha", "Beta"), rows()) }

        // An app installed with a widget joins the list.
        Phone.install("app.gamma", "Gamma")
        provider("app.gamma", "Notes", 100, 40)
        // The package-added broadcast for app.gamma makes the picker add Gamma's group.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:app.gamma")))
        eventually { assertEquals(listOf("spacer", "Add widget", "Alpha", "Beta", "Gamma"), rows()) }

        // Index 2 is Alpha's group. Clicking it once lists its providers below it, Agenda before
        // Clock; clicking again collapses them.
        click(home.adapter.items[2])
        eventually { assertEquals(listOf("spacer", "Add widget", "Alpha", "Agenda", "Clock", "Beta", "Gamma"), rows()) }
        click(home.adapter.items[2])
        eventually { assertEquals(listOf("spacer", "Add widget", "Alpha", "Beta", "Gamma"), rows()) }

        click(home.adapter.items[2])
        eventually { assertEquals(7, home.adapter.items.size) }
        // After the group is expanded again, the rows are spacer, header, Alpha, Agenda, Clock,
        // Beta and Gamma, so index 4 is Clock.
        click(home.adapter.items[4])
        val model = get<ItemStore>()
        eventually { assertEquals(listOf("Clock"), model.listGroups().map { it.label }) }
        val clock = model.listGroups().single()
        // The placed group takes Clock's minHeight of 10.
        assertEquals(10, clock.height)
        eventually { assertTrue(PreviewSupport.currentApi().isSupported) }

        // Another pick takes the place of the widget placed.
        click(home.adapter.items[3])
        eventually { assertEquals(listOf("Agenda"), model.listGroups().map { it.label }) }
        val table = get<Database>().widgetDao()
        eventually { assertEquals(listOf("Agenda"), runBlocking(Dispatchers.IO) { table.getAll().map { it.label } }) }
    }

    @Test
    fun withoutLeaveToBindWidgetsPickingAddsNothingAndAsksTheUser() {
        Phone.install("app.alpha", "Alpha")
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(false)
        provider("app.alpha", "Clock", 100, 10)
        home.transitionTo(picker())
        eventually { assertEquals(3, home.adapter.items.size) }
        click(home.adapter.items[2])
        eventually { assertEquals(4, home.adapter.items.size) }

        click(home.adapter.items[3])
        idle()

        // Without leave to bind, picking starts the system's bind request and places nothing.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, shadowOf(app).nextStartedActivity.action)
        assertEquals(emptyList<GroupRecord>(), get<ItemStore>().listGroups())
        assertFalse(PreviewSupport.currentApi().isSupported)
    }

    @Test
    fun previewHeightIsKeptBetweenTheLimitsAndAWidgetRowTakesItsRecordsHeight() {
        provider("app.alpha", "Clock", 100, 10)
        provider("app.alpha", "Agenda", 100, 2000)
        val parent = FrameLayout(app)
        // Agenda's minHeight of 2000 is clamped to the maximum preview height and Clock's 10
        // raised to the minimum; the list comes Agenda first.
        val heights = get<WidgetManager>().getWidgets(null, true, 0).map {
            val row = WidgetPreviewRow(it, null, TitleText(0, "A"), get())
            val holder = home.adapter.onCreateViewHolder(parent, row.viewType)
            row.attachView(holder)
            (holder as WidgetPreviewHolder).previewFrame.layoutParams.height
        }
        val res = app.resources
        assertEquals(listOf(res.getDimensionPixelSize(R.dimen.widget_static_preview_max_height),
                res.getDimensionPixelSize(R.dimen.widget_static_preview_min_height)), heights)

        val row = View(app).apply { layoutParams = ViewGroup.LayoutParams(10, 10) }
        val widget = GroupRecord(dralalio.launcher.widget.WidgetEntity().apply { label = "Clock"; packageName = "app.alpha"; height = 123 },
                get<LauncherItem.Payload>())
        // Binding sets the row's height from the record, turning the 10 px view into 123.
        WidgetHeightItem(widget, widget, 0, ActionQueue()).bindItem(ItemHolder(row))
        assertEquals(123, row.layoutParams.height)
    }

    /** The launcher's own activity is listed, so the stored model is kept at the restart. */
    @Test
    @Config(application = LauncherInstalledBeforeStart::class)
    fun aLongPressOnHomeOpensThePickerAndThePickedWidgetIsHostedOnHomeResizedAndKeptAfterARestart() {
        Phone.install("app.alpha", "Alpha")
        Phone.install("app.beta", "Beta")
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true)
        provider("app.alpha", "Clock", 100, 50)
        provider("app.beta", "Weather", 100, 40)
        // A var because the list is replaced by a new home after the restart.
        var list = homeList()
        eventually { assertTrue(home.adapter.items.any { (it as? ItemHost)?.item?.label == "Beta" }) }
        // A press near the bottom of the list held for a second of looper time opens the picker.
        touch(list, MotionEvent.ACTION_DOWN, list.height - 1f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        eventually { assertEquals(listOf("spacer", "Add widget", "Alpha", "Beta"), rows()) }
        click(home.adapter.items[2])
        eventually { assertEquals(listOf("spacer", "Add widget", "Alpha", "Clock", "Beta"), rows()) }
        click(home.adapter.items[3])
        val model = get<ItemStore>()
        eventually { assertEquals(listOf("Clock"), model.listGroups().map { it.label }) }

        // Back home, the widget's row hosts its view at the provider's height; a drag on the handle changes it.
        (list.context as HomeActivity).onBackPressed()
        // The row first shows at the provider's minHeight of 50.
        var row = widgetRow(list, 50)
        touch(row.handle, MotionEvent.ACTION_DOWN, 10f)
        touch(row.handle, MotionEvent.ACTION_MOVE, 40f)
        touch(row.handle, MotionEvent.ACTION_UP, 40f)
        // The drag moves 30 px, from y 10 to 40, so the height becomes 50 + 30 = 80, and that
        // value is stored.
        assertEquals(80, row.itemView.layoutParams.height)
        val table = get<Database>().widgetDao()
        eventually { assertEquals(listOf(80), runBlocking(Dispatchers.IO) { table.getAll().map { it.height } }) }

        // Running onCreate again reloads the model; the new home must show the row at the stored
        // 80 and host the same widget id.
        app.onCreate()
        eventually { assertTrue(app.modelLoader.job.isCompleted) }
        list = homeList()
        row = widgetRow(list, 80)
        assertEquals(model.listGroups().single().widgetId, (row.container.getChildAt(0) as AppWidgetHostView).appWidgetId)
    }

    /** The settings' entry for the custom widget shows its picker on home and leaves the settings. */
    @Test
    fun theSettingsEntryShowsThePickerOnHome() {
        Phone.install("app.alpha", "Alpha")
        provider("app.alpha", "Clock", 100, 10)
        homeList()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The settings entry is reached through the click helper for activities and finishes the
        // settings.
        click(settings, "Add widget")
        assertTrue(settings.isFinishing)
        eventually { assertEquals(listOf("spacer", "Add widget", "Alpha"), rows()) }
    }

    /**
     * Each call builds and shows a new HomeActivity and returns its R.id.list.
     */
    private fun homeList(): RecyclerView =
        Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get().findViewById(R.id.list)!!

    /** The widget's row that home shows at [height], once it hosts the widget's view. */
    private fun widgetRow(list: RecyclerView, height: Int): WidgetRowHolder {
        var row: WidgetRowHolder? = null
        eventually {
            // Finds the first widget row; its view holder can be null until the list lays it out,
            // so the block is retried.
            val at = home.adapter.items.indexOfFirst { it is WidgetHeightItem }
            row = list.findViewHolderForAdapterPosition(at) as? WidgetRowHolder
            assertEquals(height, row?.itemView?.layoutParams?.height)
            assertTrue(row!!.container.getChildAt(0) is AppWidgetHostView)
        }
        return row!!
    }

    private fun touch(view: View, action: Int, y: Float) {
        // Down and event times are the same instant, and x is fixed at 10; only the action and y
        // vary.
        val event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun picker(): WidgetPickerPage {
        val payload = get<AbstractScreen.Payload>()
        return WidgetPickerPage(PreviewSupport.currentApi(), home.currentScreen, false, payload, get(), payload, get(), get())
    }

    private fun provider(packageName: String, label: String, minWidth: Int, minHeight: Int) {
        val info = AppWidgetProviderInfo()
        // The provider's class is "$packageName.$label", such as app.alpha.Clock. The label is set
        // as nonLocalizedLabel, so no resources are needed, and the uid is this process's.
        info.provider = ComponentName(packageName, "$packageName.$label")
        info.minWidth = minWidth
        info.minHeight = minHeight
        info.providerInfo = ActivityInfo().apply {
            this.packageName = packageName
            name = info.provider.className
            nonLocalizedLabel = label
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; uid = Process.myUid() }
        }
        // Registered for this process's user profile.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvidersForProfile(Process.myUserHandle(), info)
    }

    private fun click(row: LaunchOptions) {
        // The pick is performed by bindView on a fresh holder of the row's own view type; no touch
        // event is dispatched.
        val holder = home.adapter.onCreateViewHolder(FrameLayout(app), row.viewType)
        row.bindView(app.launcherComponent, holder, holder.itemView)
    }

    /**
     * Names each adapter item: the header by its string, groups and providers by label, and
     * anything else by toString.
     */
    private fun rows() = home.adapter.items.map {
        when (it) {
            is SpacerItem -> "spacer"
            is PreviewHeaderItem -> app.getString(R.string.pref_custom_widget_add)
            is WidgetPreviewGroup -> it.item.label
            is WidgetPreviewRow -> it.item.label
            else -> it.toString()
        }
    }

    /**
     * Looks the type up in Koin's GlobalContext by its reified class.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Runs the main looper's queued tasks without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
