/*
 * Drives the launcher's home list through a real HomeActivity, with services taken from the app's
 * container via GlobalContext; the ItemListPresenter found there must be the same object as the
 * home controller. Apps are installed through Phone and awaited in DataSource before use. Messages
 * come either from NotificationHsiManager.post or from the NotificationListener service. Tests
 * read the adapter's items through rows(), bind or touch real view holders, and idle the main
 * looper wherever posted work must run first. Every opened activity is kept and torn down after
 * its test.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.app.Notification
import android.os.Looper
import android.os.Process
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.Phone
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.widget.WidgetEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The presenter of the launcher's list as the container builds it (ItemListPresenterFactory), and the rows it shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ItemListPresenterTest {
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    /**
     * Read anew through the launcher component on every access.
     */
    private val home get() = app.launcherComponent.homeController

    /**
     * Kept so closed() can tear down every activity a test opened.
     */
    private val activities = ArrayList<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    private fun open() = Robolectric.buildActivity(HomeActivity::class.java).setup().also { activities += it }.get()

    /**
     * Pauses, stops and destroys each opened activity in turn.
     */
    @org.junit.After
    fun closed() = activities.forEach { it.pause().stop().destroy() }

    @Before
    fun started() = eventually { assertTrue(app.modelLoader.job.isCompleted) }

    @Test
    fun itemScreenRefreshedHomeAndSearchAreSwitchedToAndTheNthRowTakesTheKeyboard() {
        Phone.install("app.alpha", "Alpha")
        Phone.install("app.beta", "Beta")
        val activity = open()
        // The presenter the container builds and the launcher's home controller must be the very
        // same object.
        assertSame(get<ItemListPresenter>(), home)
        val list = activity.findViewById<RecyclerView>(dralalio.launcher.R.id.list)!!
        // The spacer, the cards the home screen offers, then the two apps.
        eventually { assertEquals(3 + home.adapter.items.count { it is PromptCardItem }, list.childCount) }

        val activated = ArrayList<String>()
        // A row that records its name whenever bindView is called on it.
        class Row(val name: String) : LaunchOptions() {
            override fun bindView(component: LauncherComponent, holder: ItemHolder, view: View) { activated += name }
        }
        val shown = home.adapter.items
        // The number of cards from the first load, which must be above zero, is kept so the
        // refreshed list can be compared with it.
        val cards = shown.filterIsInstance<PromptCardItem>().size.also { assertTrue(it > 0) }
        home.submitItems(listOf(SpacerItem(0), Row("a"), Row("b")), true)
        idle()
        // Focus moved to position 2 calls bindView only on the row there, so only "b" is recorded.
        home.moveFocus(FocusRequest(list, null), 2)
        assertEquals(listOf("b"), activated)
        // Puts back the items shown before the swap.
        home.submitItems(shown, false)

        val beta = home.adapter.items.filterIsInstance<ItemHost>().single { it.item.label == "Beta" }.item
        // Moving to Beta switches the public state to ITEM; the screen then shows Beta with a
        // description text as its only other row.
        home.enqueueTransition(beta, null)
        assertEquals(ItemKind.ITEM, home.publicState.value)
        eventually { assertEquals(listOf("spacer", "Beta", "Nothing else here yet. Edit Beta to change it."), rows()) }

        // Refreshing reloads the home list as a ScreenRequest, after which search can be opened.
        assertTrue(home.refreshScreen())
        assertTrue(home.currentScreen is ScreenRequest)
        // The home list loaded anew offers the cards as home does.
        eventually { assertEquals(listOf("spacer", "Alpha", "Beta"), rows()) }
        assertEquals(cards, home.adapter.items.filterIsInstance<PromptCardItem>().size)
        assertTrue(home.openSearch())
        assertEquals(ItemKind.SEARCH, home.currentState)
    }

    @Test
    fun aLongPressOnAnAppOpensItsScreenWithItsWidgetsWhereAClickSyncsItAndBackLeadsHome() {
        Phone.install("app.alpha", "Alpha")
        // Waits until Alpha is in the data source before the widget group for its package is
        // saved.
        item("Alpha")
        get<ItemStore>().edit { it.saveGroup(WidgetEntity().apply { packageName = "app.alpha"; className = "Clock"; label = "Clock"; normalizedLabel = "clock" }) }
        val activity = open()
        val list = activity.findViewById<RecyclerView>(dralalio.launcher.R.id.list)!!
        eventually { assertTrue(rows().contains("Alpha")) }
        idle()
        val row = home.adapter.items.indexOfFirst { it is ItemHost && it.item.label == "Alpha" }
        // A long press on Alpha's row opens its item screen, where the widget's label is listed
        // under the app.
        list.findViewHolderForAdapterPosition(row)!!.itemView.performLongClick()
        assertEquals(ItemKind.ITEM, home.currentState)
        eventually { assertEquals(listOf("spacer", "Alpha", "Clock"), rows()) }

        val alpha = item("Alpha")
        // The icon resolved now is kept, so the later check can require a different instance after
        // the click on position 1.
        val icon = runBlocking { alpha.resolveIcon(app) }
        idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The item is read anew from the model and shown: its icon is rendered again.
        eventually { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); assertTrue(alpha.icon != null && alpha.icon !== icon) }

        // Back from the item screen returns to HOME.
        activity.onBackPressed()
        assertEquals(ItemKind.HOME, home.currentState)
    }

    @Test
    fun aMessageShowsInItsItemsRowAndRunsOut() {
        Phone.install("app.alpha", "Alpha")
        val alpha = item("Alpha")
        // A timer of 0 gives a message whose time is already up, ready for expireTimedItems.
        get<NotificationHsiManager>().post(alpha, ListItem(TextPart("Hi"), TimedState(ItemTimer(0L))))
        val activity = open()
        val list = activity.findViewById<RecyclerView>(dralalio.launcher.R.id.list)!!
        eventually { assertTrue(home.adapter.items.any { it is ItemBinder }) }
        idle()
        val row = home.adapter.items.indexOfFirst { it is ItemBinder }
        val holder = list.findViewHolderForAdapterPosition(row) as TextRowHolder
        assertEquals("Alpha", holder.labelView.text.toString())
        assertEquals("Hi", holder.titleView.text.toString())

        val changed = ArrayList<Int>()
        // Records the start of each changed range that carries a payload.
        home.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { changed += positionStart }
        })
        home.expireTimedItems()
        // Expiring the timed items must change exactly the message's row.
        assertEquals(listOf(row), changed)
    }

    @Test
    fun aPostedNotificationShowsAsAMessageRowUnderItsAppUntilItIsRemoved() {
        Phone.install("app.alpha", "Alpha")
        val list = open().findViewById<RecyclerView>(dralalio.launcher.R.id.list)!!
        item("Alpha")
        // Android binds the service the manifest declares for the notification access.
        val declared = app.packageManager.queryIntentServices(android.content.Intent(NotificationListenerService.SERVICE_INTERFACE)
            .setPackage(app.packageName), 0).single().serviceInfo
        // The declared service must be this class, guarded by the
        // BIND_NOTIFICATION_LISTENER_SERVICE permission.
        assertEquals(NotificationListener::class.java.name to android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
            declared.name to declared.permission)
        // Creates the listener service and runs its start-up.
        val listener = Robolectric.setupService(NotificationListener::class.java)
        // A notification from app.alpha with the given id, title Bob and the given text. Removal
        // passes one with the same id.
        fun posted(id: Int, text: String) = StatusBarNotification("app.alpha", "app.alpha", id, null, 0, 0,
            Notification.Builder(app, "chat").setContentTitle("Bob").setContentText(text).build(), Process.myUserHandle(), null, 0L)
        listener.onNotificationPosted(posted(1, "Hi"))
        eventually { assertTrue(home.adapter.items.any { it is ItemBinder }) }
        idle()
        val holder = list.findViewHolderForAdapterPosition(home.adapter.items.indexOfFirst { it is ItemBinder }) as TextRowHolder
        assertEquals("Alpha", holder.labelView.text.toString())
        assertEquals("Hi", holder.titleView.text.toString())

        // A second one: the app's row shows both.
        listener.onNotificationPosted(posted(2, "There"))
        eventually { assertTrue(home.adapter.items.any { it is ExpandableItemRow }) }
        idle()
        val row = list.findViewHolderForAdapterPosition(home.adapter.items.indexOfFirst { it is ExpandableItemRow }) as TextRowHolder
        // The grouped row's summary joins both texts in the order they were posted.
        assertEquals("Hi, There", row.summaryView.text.toString())
        listener.onNotificationRemoved(posted(1, "Hi"))
        listener.onNotificationRemoved(posted(2, "There"))
        // Once both are removed, no message row of either kind remains.
        eventually { assertTrue(home.adapter.items.none { it is ItemBinder || it is ExpandableItemRow }) }
    }

    @Test
    fun aShownMessageRowIsSwipedToTheStartInTheHomeList() {
        Phone.install("app.alpha", "Alpha")
        get<NotificationHsiManager>().post(item("Alpha"), ListItem(TextPart("Hi")))
        // Expanded before opening, since a row accepts a swipe only while expanded.
        get<ExpandState>().expanded = true
        val list = open().findViewById<RecyclerView>(dralalio.launcher.R.id.list)!!
        eventually { assertTrue(home.adapter.items.any { it is ItemBinder }) }
        // The rows are swiped once the list has stopped reloading (the model and the cards may still load it anew).
        eventually {
            // The list counts as stable when the same items instance survives a second of idling.
            val shown = home.adapter.items
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            assertSame(shown, home.adapter.items)
        }
        val row = home.adapter.items.indexOfFirst { it is ItemBinder }
        val view = list.findViewHolderForAdapterPosition(row)!!.itemView
        val swiped = ArrayList<Any?>()
        home.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { swiped += payload }
        })
        val y = view.top + view.height / 2f
        val start = android.os.SystemClock.uptimeMillis()
        // Down at x 600, then moves to 500, 300 and 0, then up at 0, each 20 ms apart at the row's
        // mid height: a fast drag toward the start edge.
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_MOVE to 300f,
            MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f).forEachIndexed { i, (action, x) ->
            val event = MotionEvent.obtain(start, start + 20L * i, action, x, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
        // The swipe is reported exactly once, as a change whose payload is ItemTouchHelper.START.
        eventually { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); assertEquals(listOf<Any?>(ItemTouchHelper.START), swiped) }
    }

    @Test
    fun aRequestedRefreshShowsWhatChangedSinceTheRowsWereLoaded() {
        Phone.install("app.alpha", "Alpha")
        open()
        eventually { assertTrue(rows().contains("Alpha")) }
        get<NotificationHsiManager>().post(item("Alpha"), ListItem(TextPart("Hi")))
        // A requested refresh must pick up the message posted after the rows were loaded.
        home.requestRefresh(false)
        eventually { assertTrue(home.adapter.items.any { it is ItemBinder }) }
    }

    @Test
    fun groupedMessagesAreSummedUpAndOnlyShownOnesMaySwipeAway() {
        Phone.install("app.alpha", "Alpha")
        val alpha = item("Alpha")
        val state = get<ExpandState>()
        val host = ItemHost(0, alpha, 0)
        val one = ExpandableItemRow(host, null, listOf(Pair(alpha, ListItem(TextPart("Hi")))), 0, 0, state, null)
        // The summary is the label, a newline, then the text; with no text, it is the label alone.
        assertEquals("Alpha\nHi", one.summary)
        assertEquals("Alpha", ExpandableItemRow(host, null, listOf(Pair(alpha, ListItem(null))), 0, 0, state, null).summary)
        // The direction 16 is refused while collapsed and accepted once expanded; 32 is refused
        // even then.
        assertFalse(one.accepts(0, 16))
        state.expanded = true
        assertTrue(one.accepts(0, 16))
        assertFalse(one.accepts(0, 32))
        val message = ListItem(TextPart("Two new"))
        val two = ExpandableItemRow(host, message, listOf(Pair(alpha, message), Pair(alpha, ListItem(TextPart(null)))), 0, 0, state, null)
        // With a message of its own, the summary starts with that message's text, followed by the
        // label and a plus.
        assertEquals("Two new, Alpha +", two.summary)
        // A message row bound next in the same holder shows its own texts alone.
        val holder = TextRowHolder(View.inflate(app, dralalio.launcher.R.layout.row_message, null))
        two.attachView(holder)
        ItemBinder(host, ListItem(TextPart("Song A")), 5, 0, state, null).attachView(holder)
        // After rebinding the same holder, only the label and title stay visible; the summary from
        // the earlier row is hidden.
        assertEquals(listOf("Alpha", "Song A"), listOf(holder.labelView, holder.titleView, holder.summaryView)
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
    }

    @Test
    fun spinningRowLoadsItsImageAndGroupRowShowsItsLabel() {
        val file = File(app.cacheDir, "image.png")
        // A 4 by 4 PNG in the cache directory gives the row an image it can really decode.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The first URI points at that PNG, the second at a file that does not exist.
        val row = RotatingImageItem(get(), get(), get(), "Weather", ShapeSource(5), android.R.color.black,
            file.toURI().toString(), "file:/nowhere.png")
        val holder = ImageHolder(View.inflate(app, dralalio.launcher.R.layout.row_item, null))
        // loadIcon returns the decoded bitmap, while the row's own drawable is not replaced by it.
        val icon = runBlocking { row.loadIcon(holder) }
        assertTrue(icon is BitmapDrawable)
        assertFalse(row.drawable is BitmapDrawable)

        val widget = GroupRecord(dralalio.launcher.widget.WidgetEntity().apply { label = "Clock"; packageName = "app.alpha" },
            get<LauncherItem.Payload>())
        val display = GroupItemDisplay(View.inflate(app, dralalio.launcher.R.layout.row_item, null))
        // Attaching the loader for the widget record shows the widget's label.
        RemoteItemLoader(widget, widget, 0, ActionQueue()).attachView(display)
        assertEquals("Clock", display.textView.text.toString())
    }

    private fun item(label: String): LauncherItem {
        // Waits until an item with this label is in the data source; single() then also fails if
        // the label appears twice.
        eventually { assertTrue(get<DataSource>().itemChangeSet.itemList.any { it.label == label }) }
        return get<DataSource>().itemChangeSet.itemList.single { it.label == label }
    }

    /**
     * Cards are left out because their number varies. Any item of another kind maps to "spacer".
     */
    private fun rows() = home.adapter.items.filter { it !is PromptCardItem }
        .map { if (it is ItemHost) it.item.label else if (it is PopUpDescriptionItem) it.description.toString() else if (it is BindableItem) it.item.label else "spacer" }

    /**
     * Resolves T from the container registered in Koin's GlobalContext.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Runs everything queued on the main looper that is already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
