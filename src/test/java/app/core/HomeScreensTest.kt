package app.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Looper
import android.view.ContextThemeWrapper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dralalio.launcher.app.AppEntity
import dralalio.launcher.savesystem.Database
import dralalio.launcher.widget.WidgetManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val scope = MainScope()
    private val settings = LauncherSettings()
    private val statusItems = ModelCallbacks()
    private lateinit var feed: Feed
    private val parts = module {
        single { ConfigStore() }
        single { ListenerHub(get()) }
        single { fake<PermissionChecker>() }
        single { fake<MessageSink>() }
        single { fake<Navigator>() }
        single { LauncherService(get(), fake(), fake(), scope) }
        single<DataSource> { feed }
        single { ViewStateStore() }
        single { blank<ManagedAppWatcher>() }
        single { ItemAdapter() }
        single { fake<SyncRepository>() }
        single { WidgetManager() }
        single { fake<WidgetHost>() }
        single { HomeController(get(), get(), get(), get(), get(), get()) }
        single { TransitionHost() }
        single { TouchHelper() }
        single { PendingUpdates() }
        single { IconSettings() }
        single { ThemeSettings() }
        single { SearchSettings() }
        single { GestureSettings() }
        single { DrawerSettings() }
        single { FolderSettings() }
        single { GridSettings() }
        single { ShortcutSettings() }
        single { ThumbnailSettings() }
        single { ScreenHolder(get()) }
        single { ScrollManager() }
        single {
            AbstractScreen.Payload(get(), get(), lazy<ScreenManager> { getKoin().get<HomeController>() },
                lazy { getKoin().get<ScrollManager>() }, ScreenDecorationsManager(), get(), DialogParams(get()),
                NotificationHsiManager())
        }
        single { ScreenLifecycle(get()) }
        single { SettingsStore(get()) }
        single { AppDrawerParams(get(), IconSizeSource(get()), settings, statusItems) }
    }

    @Before
    fun startParts() {
        feed = Feed(listOf(app(1, "Alpha"), app(2, "Beta"), app(3, "Bravo")))
        for (id in listOf(20, 21, 24)) statusItems.register(id) { app(id, "Status $id") }
        loadKoinModules(parts)
    }

    @After
    fun stopParts() {
        unloadKoinModules(parts)
    }

    @Test
    fun launcherComponentTakesItsPartsFromTheContainerAndWiresTheHomeController() {
        val component = LauncherComponent()

        val koin = GlobalContext.get()
        assertSame(component, koin.get<LauncherComponent>())
        val home = component.homeController
        assertSame(component, home.owner)
        assertTrue(home.currentScreen is ScreenState && home.currentScreen.isToolbarShown)
        assertSame(home.transaction, home.sheet.parent)
        assertTrue(component.listenerHub.callbacks.listeners.contains(home))
        assertSame(koin.get<ScreenHolder>(), home.transaction.screenHolder)
        assertSame(koin.get<ScrollManager>(), component.scrollManager)
    }

    @Test
    fun screensSwitchAndPublishTheirKindAndRows() {
        val home = LauncherComponent().homeController

        assertTrue(home.applyScreen())
        idle()
        assertEquals(ItemKind.HOME, home.stateLiveData.value)
        assertEquals(listOf("spacer", "Alpha", "Beta", "Bravo"), rows(home.adapter))
        assertFalse(home.applyScreen())

        assertTrue(home.transitionTo(home.sheet))
        idle()
        assertEquals(ItemKind.ALL, home.stateLiveData.value)
        assertEquals(listOf("spacer", "Alpha", "Beta", "Bravo", "Status 24", "Status 21"), rows(home.adapter))

        feed.apps = listOf(app(2, "Beta"))
        home.applyScreen()
        idle()
        assertEquals(listOf("spacer", "Beta"), rows(home.adapter))
    }

    @Test
    fun allAppsPageListsHeaderSpacerAppsThenSpecialItemsAndItsButtonOpensSearch() {
        val home = LauncherComponent().homeController
        val page = home.sheet
        home.transitionTo(page)
        idle()
        settings.setEnabled(true)
        idle()

        assertEquals(listOf("spacer", "Alpha", "Beta", "Bravo", "Status 20", "Status 24", "Status 21"), rows(home.adapter))
        val sections = page.scrollManager.items
        assertEquals(listOf("" to -1, "A" to 1, "B" to 2, "Launcher" to 4), sections.map { it.title.text to it.position })
        assertSame(sections, page.scrollManager.itemsLiveData.value)

        val search = Search(koinPayload())
        home.search = search
        page.onFabClick(FloatingActionButton(ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)))
        assertSame(search, home.currentScreen)
        assertEquals(ItemKind.SEARCH, home.stateLiveData.value)
    }

    private class Search(payload: AbstractScreen.Payload) : AbstractScreen(payload, ItemKind.SEARCH, IntArray(0), false, null) {
        override suspend fun loadItems() = LoadResult(emptyList(), emptyList())
    }

    private class Feed(var apps: List<LauncherItem>) : DataSource {
        override fun loadItem(item: LauncherItem, refresh: Boolean): ItemChangeSet? = null
        override fun register(screen: AbstractScreen) {}
        override fun unregister(screen: AbstractScreen) {}
        override fun reset() {}
        override fun onScreenShown() = DataSource.Feed { apps }
    }

    private fun koinPayload(): AbstractScreen.Payload = GlobalContext.get().get()

    private val itemPayload by lazy {
        val koin = GlobalContext.get()
        val database = koin.get<Database>()
        val users = IconSizeSource(context)
        val notifier = object : EventNotifier {
            override fun logEvent(name: String, params: Bundle) {}
        }
        val icons = IconShapeManager(context, koin.get<SharedPreferences>(), users, IconSettings(), notifier)
        val launchLog = ItemSyncScheduler(notifier, scope, object : DateFormatter {}, database.ocDao())
        LauncherItem.Payload(context, launchLog, IconCacheWatcher(), database, icons, scope, users)
    }

    private fun app(id: Int, label: String) = AppItem(AppEntity().apply {
        this.id = id
        packageName = "app.$id"
        className = "Main"
        this.label = label
        normalizedLabel = label
    }, itemPayload)

    private fun rows(adapter: ItemAdapter) = adapter.items.map { if (it is ItemHost) it.item.label else "spacer" }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** An instance whose constructor has not run: for parts that are only handed on here. */
    private inline fun <reified T> blank(): T {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
    }

    private inline fun <reified T> fake(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> T::class.java.simpleName
            else -> null
        }
    } as T
}
