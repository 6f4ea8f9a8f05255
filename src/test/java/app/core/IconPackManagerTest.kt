package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.Process
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import dralalio.launcher.R
import dralalio.launcher.app.AppEntity
import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconUploadWorker
import dralalio.launcher.savesystem.Database
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/** The icon jobs as the app runs them: its container builds the icon services, the launcher's own activity is the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconPackManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val home = ComponentName(context.packageName, "dralalio.launcher.ui.HomeActivity")
    private val events = FirebaseAnalytics.getInstance(context).events
    private val io = Executors.newSingleThreadExecutor()

    private companion object {
        const val PACK = "com.example.iconpack"
    }

    // Step 6 (the model, LauncherApps) registers these; until then the test does.
    private val parts = module {
        single<DataStore2> { model }
        single<LauncherAppsService> {
            fake { name, args ->
                check(name == "resolveActivity") { name }
                if ((args[0] as ActivityKey).component == home) activityInfo() else null
            }
        }
    }

    @Before
    fun start() {
        // The user agreed to analytics: the events reach Firebase's stand-in.
        koin.get<SharedPreferences>().edit().putBoolean("dralalio.launcher.key.ANALYTICS", true).commit()
        events.clear()
        loadKoinModules(parts)
        app = AppItem(onIo {
            val row = AppEntity().apply {
                packageName = home.packageName; className = home.className; user = 0
                label = "Launcher"; normalizedLabel = "launcher"; icon = ByteArray(0)
            }
            row.apply { id = koin.get<Database>().appDao().insert(row).toInt() }
        }, payload)
    }

    @After
    fun stop() {
        unloadKoinModules(parts)
        io.shutdown()
    }

    @Test
    fun appIconIsRenderedAgainForEachShapeAndSize() {
        val manager = koin.get<IconPackManager>()
        val prefs = koin.get<SharedPreferences>()
        val corner = { b: Bitmap -> Color.alpha(b.getPixel(b.width * 3 / 28, b.width * 3 / 28)) }

        prefs.edit().putInt("dralalio.launcher.key.ICON_SHAPE", 4).commit()
        val square = awaitIcon { true }
        assertTrue("rounded square corner ${corner(square)}", corner(square) > 200)
        prefs.edit().putInt("dralalio.launcher.key.ICON_SHAPE", 2).commit()
        val circle = awaitIcon { corner(it) == 0 }
        assertEquals(square.width, circle.width)

        prefs.edit().putInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 200).commit()
        val large = awaitIcon { it.width > circle.width }
        assertEquals(koin.get<IconShapeManager>().baseIconSize, large.width)
        assertTrue(manager.iconCache === koin.get<IconShapeManager>())
    }

    @Test
    fun chosenPackIsStoredAndItsIconsAreUsed() {
        val manager = koin.get<IconPackManager>()
        val shapes = koin.get<IconShapeManager>()
        installIconPack(3)
        // What the pack chooser does with the tile picked.
        shapes.saveIconPack(shapes.loadIconPackInfo(PACK, context.packageManager))
        manager.reloadIconPack()

        awaitIcon { it.getPixel(it.width / 2, it.height / 2) == Color.RED }
        assertEquals("Red pack", manager.resolveIconPackLabel())
        assertEquals(PACK, koin.get<SharedPreferences>().getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null))
        assertEquals(listOf("icon_pack_changed"), events)
    }

    @Test
    fun customIconAppliedToAnAppIsStoredShownAndUploadedLater() {
        val manager = koin.get<IconPackManager>()
        val database = koin.get<Database>()
        val dots = manager.iconCache.getIconCache().resolveIconSource(IconRequest("~dots~", home.packageName, home.className, null))
        manager.applyIconInBackground(app!!, dots)

        awaitIcon { it.getPixel(it.width / 2, it.height / 2) == context.getColor(R.color.grey_600) }
        val row = onIo { database.customIconDao().find(database.appDao().findApp(app!!.key.id).customIconId!!) }
        assertEquals(listOf("~dots~", home.className, 0, app!!.key.id, 0), listOf(row.sourceIppn, row.iconClassName, row.itemType, row.itemId, row.flags))
        assertEquals(listOf("custom_icon_applied"), events)
        val work = WorkManager.getInstance(context)
        awaitUntil { work.getWorkInfosForUniqueWork("CustomIconUploadWork.OneTime").get().singleOrNull()?.state == WorkInfo.State.ENQUEUED }

        manager.applyIconInBackground(app!!, null)
        awaitIcon { it.getPixel(it.width / 2, it.height / 2) == Color.WHITE }
        assertEquals(null, onIo { database.appDao().findApp(app!!.key.id).customIconId })
    }

    @Test
    fun uploadOfTheCustomIconsIsRefusedByTheExpiredBuildAndRetried() {
        val prefs = koin.get<SharedPreferences>()
        onIo { koin.get<Database>().customIconDao().insert(CustomIconRecord(0, app!!.key, null, "~dots~", null, home.className, "", 0, 5L)) }
        val worker = CustomIconUploadWorker(context, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(),
            WorkerParameters.RuntimeExtras(), 0, io, WorkManagerTaskExecutor(io), WorkerFactory.getDefaultWorkerFactory(), fake(), fake()))

        assertEquals(ListenableWorker.Result.retry(), runBlocking { worker.doWork() })
        assertEquals(0L, prefs.getLong(CustomIconUploadWorker.LAST_UPLOADED, 0L))
    }

    @Test
    fun packUpdateAndRemovalReachTheManagerFromTheModel() {
        val manager = koin.get<IconPackManager>()
        val shapes = koin.get<IconShapeManager>()
        val database = koin.get<Database>()
        installIconPack(3)
        shapes.saveIconPack(shapes.loadIconPackInfo(PACK, context.packageManager))
        val packApp = AppItem(AppEntity().apply { id = 9; packageName = PACK; className = "Main"; flags = 0x20000 }, payload)
        onIo { database.customIconDao().insert(CustomIconRecord(0, app!!.key, PACK, PACK, "pack_icon", null, PACK, 0, 1L)) }

        installIconPack(5)
        listeners.forEach { it.onItemsChanged(emptySet(), setOf(packApp), emptySet()) }
        assertEquals(5L, shapes.prefs.getLong("dralalio.launcher.key.ICON_PACK_VERSION", 0))

        listeners.forEach { it.onItemsChanged(emptySet(), emptySet(), setOf(packApp)) }
        assertEquals("", shapes.getIconPackPackageOrEmpty())
        awaitUntil { onIo { database.customIconDao().find(1) } == null }
    }

    @Test
    fun packFollowingTheWallpaperOrDarkModeIsLoadedAgainWhenTheyChange() {
        koin.get<IconPackManager>()
        val blank = app!!
        koin.get<SharedPreferences>().edit().putString("dralalio.launcher.key.ICON_PACK_PACKAGE", "iconpack.onsurface.monet").commit()
        context.sendBroadcast(Intent(Intent.ACTION_WALLPAPER_CHANGED))
        awaitIcon { true }

        app = blank
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        try {
            (context as Application).onConfigurationChanged(context.resources.configuration)
            awaitIcon { true }
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun tileSheetOffersThePacksInItsChooserRow() {
        installIconPack(3)
        val pack = koin.get<IconShapeManager>().loadIconPackInfo(PACK, context.packageManager)!!
        val closed = mutableListOf<TileSheet>()
        val chosen = mutableListOf<Any>()
        val host = ContextThemeWrapper(context, R.style.Theme_Launcher)
        val sheet = TileSheetAdapter(host, LauncherSettings(), ActionHandler { closed += it }, koin.get(), koin.get(), fake(),
            koin.get(), TileOptions(false), koin.get(), DialogDependencies(koin.get<AppScope>()))
        sheet.tileList.submitList(listOf(TileSheetAdapter.HorizontalRecyclerItem(),
            TileSheetAdapter.TextTileItem("Icon shape", null, { chosen += "shape"; Unit }, 1)))
        val list = layOut(RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); adapter = sheet })
        val tileSheet = object : TileSheet {}

        sheet.submitTiles(tileSheet, listOf(pack)) { chosen += it; Unit }
        val row = layOut(list.requireViewById<RecyclerView>(R.id.recycler_view))
        awaitUntil { row.getChildAt(0).requireViewById<ImageView>(R.id.icon_image_view).drawable != null }
        row.getChildAt(0).performClick()
        row.getChildAt(0).performLongClick()
        list.getChildAt(1).performClick()
        assertEquals(listOf(pack, "shape"), chosen)
        assertEquals("Red pack", ShadowToast.getTextOfLatestToast().toString())

        sheet.submitTiles(tileSheet, emptyList()) { chosen += it; Unit }
        assertEquals(1, sheet.sheetController.itemCount)
        layOut(row).getChildAt(0).performClick()
        assertEquals(listOf(tileSheet), closed)
    }

    private fun <T : View> layOut(view: T): T = view.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1000, measuredHeight)
    }

    private fun installIconPack(version: Long) {
        val apk = File(Files.createTempDirectory("iconpack").toFile(), "iconpack.apk")
        val aapt = ProcessBuilder("aapt", "package", "-f", "-M", "src/test/iconpack/AndroidManifest.xml", "-S", "src/test/iconpack/res",
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.path).redirectErrorStream(true).start()
        check(aapt.waitFor() == 0) { aapt.inputStream.bufferedReader().readText() }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = PACK
            longVersionCode = version
            applicationInfo = ApplicationInfo().apply {
                packageName = PACK; nonLocalizedLabel = "Red pack"; sourceDir = apk.path; publicSourceDir = apk.path
            }
        })
        shadowOf(context.packageManager).setApplicationIcon(PACK, ColorDrawable(Color.BLUE))
    }

    private fun awaitIcon(done: (Bitmap) -> Boolean): Bitmap {
        lateinit var icon: Bitmap
        awaitUntil { onIo { app?.loadIcon(context) as? BitmapDrawable }?.bitmap?.also { icon = it }?.let(done) == true }
        return icon
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    private fun activityInfo(): LauncherActivityInfo {
        val info = ActivityInfo().apply {
            packageName = home.packageName
            name = home.className
            applicationInfo = context.applicationInfo
            icon = R.drawable.ic_star
        }
        val internal = LauncherActivityInfoInternal(info, IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())
        return ReflectionHelpers.callConstructor(
            LauncherActivityInfo::class.java,
            from(Context::class.java, context),
            from(LauncherActivityInfoInternal::class.java, internal)
        )
    }

    private val payload by lazy {
        val database = koin.get<Database>()
        val scope = koin.get<AppScope>()
        LauncherItem.Payload(context, ItemSyncScheduler(koin.get(), scope, fake(), database.ocDao()), IconCacheWatcher(),
            database, koin.get(), scope, koin.get())
    }

    /** The model's part the icon jobs use: its apps and its edits, which write the App table. */
    @Volatile
    private var app: AppItem? = null
    private val listeners = mutableListOf<EntryListener>()
    private val model: DataStore2 = fake { name, args ->
        when (name) {
            "registerListener" -> listeners.add(args[0] as EntryListener).let { null }
            "getAllEntries" -> arrayOf(app)
            "execute" -> synchronized(this) {
                @Suppress("UNCHECKED_CAST")
                (args[0] as (DataStore2.Session) -> Any?).invoke(fake { method, session ->
                    when (method) {
                        "resolveItem" -> session[0]
                        "saveApp" -> {
                            koin.get<Database>().appDao().update(session[0] as AppEntity)
                            AppItem(session[0] as AppEntity, payload).also { app = it }
                        }
                        else -> throw UnsupportedOperationException(method)
                    }
                })
            }
            else -> throw UnsupportedOperationException(name)
        }
    }

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any? = { name, _ -> throw UnsupportedOperationException(name) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name, args ?: arrayOf())
            }
        } as T
}
