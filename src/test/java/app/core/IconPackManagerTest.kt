/*
 * Drives the launcher's icon features end to end under Robolectric, with the app's own container
 * supplying every service. Each test opens the settings screen, picks shape, size, pack or custom
 * icon by clicking labelled entries, and then checks the outcome in rendered bitmaps, stored
 * preferences, database rows, analytics events and WorkManager. Rendering and model updates arrive
 * asynchronously, so every check polls through awaitUntil, which drains the main looper until the
 * condition holds or 10 seconds pass. Database work and icon loading run on the single io thread
 * through onIo, keeping that work away from the looper awaitUntil drains. Icon packs are built
 * with aapt and installed as packages with a chosen version code.
 */
package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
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
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.analytics.FirebaseAnalytics
import dralalio.launcher.LauncherApplication
import dralalio.launcher.Phone
import dralalio.launcher.R
import dralalio.launcher.app.AppEntity
import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconUploadWorker
import dralalio.launcher.savesystem.Database
import dralalio.launcher.settings.SettingsActivity
import org.robolectric.Robolectric
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The icon jobs as the app runs them: its container builds the icon services and its model holds the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LauncherInstalledBeforeStart::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconPackManagerTest {
    private val context get() = RuntimeEnvironment.getApplication() as LauncherApplication
    /**
     * Resolved anew on each access; get() uses this root scope for every lookup.
     */
    private val root get() = object : ComponentScope {}.koin.scopeRegistry.rootScope
    /**
     * Matches the activity that LauncherInstalledBeforeStart registers, so entry(home) finds
     * exactly one item.
     */
    private val home = ComponentName("dralalio.launcher", "dralalio.launcher.ui.HomeActivity")
    /**
     * Read as a flat list: tests compare it against event names interleaved with parameter values.
     */
    private val events get() = FirebaseAnalytics.getInstance(context).events
    /**
     * A single thread, so all onIo blocks run one after another and never on the main looper.
     */
    private val io = Executors.newSingleThreadExecutor()

    /** The app's item in the model, as the model holds it now. */
    private val app get() = entry(home)

    /**
     * Null entries are dropped first. single() throws when no entry, or more than one, has this
     * activity, so callers must first wait until the model holds it.
     */
    private fun entry(activity: ComponentName) = get<ItemStore>().allEntries.filterNotNull().single { it.activity == activity }

    @Before
    fun started() {
        // The user agreed to analytics: the events reach Firebase's stand-in.
        get<SharedPreferences>().edit().putBoolean("dralalio.launcher.key.ANALYTICS", true).commit()
        // Cleared after the flag is committed, so each test's assertions see only the events that
        // test causes.
        events.clear()
        // Tests begin only once the model loader's job has finished, so the model already holds
        // the launcher's activity.
        awaitUntil { context.modelLoader.job.isCompleted }
    }

    /**
     * Ends the io thread; JUnit builds a new instance, and so a new executor, for every test.
     */
    @After
    fun stop() = io.shutdown()

    @Test
    fun appIconIsRenderedAgainForEachShapeAndSizeChosenInTheSettings() {
        // Samples the pixel at (width·3/28, width·3/28); for a 96 px icon that is (10, 10) after
        // integer division. The point lies inside a rounded square but outside an inscribed
        // circle.
        val corner = { b: Bitmap -> Color.alpha(b.getPixel(b.width * 3 / 28, b.width * 3 / 28)) }
        val settings = openIconSettings()

        choose(settings, "Icon shape", "Rounded square")
        // A rounded square leaves the sampled corner almost opaque (alpha above 200), while a
        // circle leaves it fully transparent, so each wait ends only once the matching shape has
        // rendered.
        val square = awaitIcon { corner(it) > 200 }
        choose(settings, "Icon shape", "Circle")
        val circle = awaitIcon { corner(it) == 0 }
        // Changing the shape must not change the bitmap's width.
        assertEquals(square.width, circle.width)

        choose(settings, "Icon size", "150 %")
        // 150 % must give a wider bitmap, and that width must equal baseIconSize as
        // IconShapeManager now reports it.
        val large = awaitIcon { it.width > circle.width }
        assertEquals(get<IconShapeManager>().baseIconSize, large.width)
        // Texts 1 to 4 of the settings list pair each entry label with its chosen value: shape
        // first, then size.
        assertEquals(listOf("Icon shape", "Circle", "Icon size", "150 %"), texts(settings.contentView).subList(1, 5))
    }

    @Test
    fun packChosenInTheSettingsSheetIsStoredAndItsIconsAreUsed() {
        val settings = openIconSettings()
        // With no pack installed, the sheet's one tile closes it.
        click(settings, "Icon pack")
        tile(settings, 0).performClick()
        // After that click, no dialog is left open.
        assertEquals(null, get<MessageSink>().currentDialog())
        // Waits until no RecyclerView backed by IconDialogAdapter remains in the layout, i.e.
        // until the sheet has closed.
        awaitUntil { views(settings.contentView).none { it is RecyclerView && it.adapter is IconDialogAdapter } }

        // The pack is installed only after the empty case, so that the sheet's first tile is now
        // the pack.
        installIconPack(3)
        click(settings, "Icon pack")
        tile(settings, 0).performLongClick()
        // A long press names the pack in a toast, using the label installIconPack gives it.
        assertEquals("Red pack", ShadowToast.getTextOfLatestToast().toString())
        tile(settings, 0).performClick()

        // The app's own icon is a white dot, so a red centre pixel can only come from the pack.
        awaitIcon { it.getPixel(it.width / 2, it.height / 2) == Color.RED }
        // Texts 5 and 6 are the pack entry and the label of the chosen pack.
        assertEquals(listOf("Icon pack", "Red pack"), texts(settings.contentView).subList(5, 7))
        assertEquals(PACK, get<SharedPreferences>().getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null))
        // Exactly one event is logged: its name, followed by the pack's package as the recorded
        // value.
        assertEquals(listOf("icon_pack_changed", PACK), events)
    }

    @Test
    fun customIconChosenInTheSettingsIsStoredShownAndUploadedLater() {
        val database = get<Database>()
        val alpha = ComponentName("app.alpha", "app.alpha.MainActivity")
        Phone.install(alpha.packageName, "Alpha")
        // Waits for Alpha in the item store; until then, both entry(alpha) and the settings choice
        // would find nothing.
        awaitUntil { get<ItemStore>().listEntries().any { it.activity == alpha } }
        val settings = openIconSettings()
        choose(settings, "Custom icon", "Alpha")
        // The app's own icon, a divider, then the dots.
        tile(settings, 2).performClick()

        // The dots icon has a grey_600 centre, which tells it apart from Alpha's own icon.
        awaitIcon(alpha) { it.getPixel(it.width / 2, it.height / 2) == context.getColor(R.color.grey_600) }
        val id = entry(alpha).key.id
        // Both lookups run on the io thread. customIconId is forced non-null because the choice
        // above must have linked a record.
        val row = onIo { database.customIconDao().find(database.appDao().findApp(id).customIconId!!) }
        // The stored record names the dots source, Alpha's activity class, item type 0, the app's
        // id and no flags.
        assertEquals(listOf("~dots~", alpha.className, 0, id, 0), listOf(row.sourceIppn, row.iconClassName, row.itemType, row.itemId, row.flags))
        // Compared sorted, so the order in which the two values were logged does not matter.
        assertEquals(listOf(alpha.packageName, "custom_icon_applied"), events.sorted())
        val work = WorkManager.getInstance(context)
        // Choosing a custom icon must leave exactly one run of the unique one-time upload work
        // enqueued. get() blocks on the WorkManager future inside each poll.
        awaitUntil { work.getWorkInfosForUniqueWork("CustomIconUploadWork.OneTime").get().singleOrNull()?.state == WorkInfo.State.ENQUEUED }

        tile(settings, 0).performClick()
        // Picking the first tile, the app's own icon, unlinks the custom icon, and the app row's
        // customIconId goes back to null.
        awaitUntil { onIo { database.appDao().findApp(id).customIconId } == null }
    }

    @Test
    fun uploadOfTheCustomIconsIsRefusedByTheExpiredBuildAndRetried() {
        // A custom icon record for the launcher's item is stored first, so the worker has a
        // pending record to upload.
        onIo { get<Database>().customIconDao().insert(CustomIconRecord(0, app.key, null, "~dots~", null, home.className, "", 0, 5L)) }
        // Built directly rather than through WorkManager: run attempt 0, the io executor for both
        // background and task work, and proxies from fake() for the last two parameters.
        val worker = CustomIconUploadWorker(context, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(),
            WorkerParameters.RuntimeExtras(), 0, io, WorkManagerTaskExecutor(io), WorkerFactory.getDefaultWorkerFactory(), fake(), fake()))

        // doWork() suspends, so runBlocking runs it on the test thread. The result must be retry.
        assertEquals(ListenableWorker.Result.retry(), runBlocking { worker.doWork() })
        // Nothing counts as uploaded: LAST_UPLOADED stays at its default of 0.
        assertEquals(0L, get<SharedPreferences>().getLong(CustomIconUploadWorker.LAST_UPLOADED, 0L))
    }

    @Test
    fun packUpdateAndRemovalAreFollowed() {
        val manager = get<IconPackManager>()
        val shapes = get<IconShapeManager>()
        val database = get<Database>()
        installIconPack(3)
        // Version 3 is saved as the chosen pack, which stores that version.
        shapes.saveIconPack(shapes.loadIconPackInfo(PACK, context.packageManager))
        // An item for the pack's own package, handed to onItemsChanged below to report the pack
        // app changing or going away.
        val packApp = AppItem(AppEntity().apply { id = 99; packageName = PACK; className = "Main"; flags = 0x20000 }, get())
        // A custom icon taken from the pack, which removing the pack must delete.
        onIo { database.customIconDao().insert(CustomIconRecord(0, app.key, PACK, PACK, "pack_icon", null, PACK, 0, 1L)) }

        installIconPack(5)
        // After reinstalling at version 5, passing the pack app in the second set makes the
        // manager store the new version.
        manager.onItemsChanged(emptySet(), setOf(packApp), emptySet())
        assertEquals(5L, shapes.prefs.getLong("dralalio.launcher.key.ICON_PACK_VERSION", 0))

        // Passing it in the third set clears the chosen pack. The records taken from the pack are
        // deleted asynchronously, so that check is polled.
        manager.onItemsChanged(emptySet(), emptySet(), setOf(packApp))
        assertEquals("", shapes.getIconPackPackageOrEmpty())
        awaitUntil { onIo { database.customIconDao().listSince(0) }.isEmpty() }
    }

    @Test
    fun packFollowingTheWallpaperOrDarkModeIsLoadedAgainWhenTheyChange() {
        // The chosen pack is written straight into preferences; no package by this name is
        // installed.
        get<SharedPreferences>().edit().putString("dralalio.launcher.key.ICON_PACK_PACKAGE", "iconpack.onsurface.monet").commit()
        context.sendBroadcast(Intent(Intent.ACTION_WALLPAPER_CHANGED))
        // The wallpaper broadcast must lead to the icon loading. A condition that always holds
        // only waits for some bitmap to exist.
        awaitIcon { true }

        // Emptying the stored icon bytes lets the later poll tell a fresh render apart from the
        // old one.
        onIo { get<Database>().appDao().update(get<Database>().appDao().findApp(app.key.id).apply { icon = ByteArray(0) }) }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        try {
            (context as Application).onConfigurationChanged(context.resources.configuration)
            awaitUntil { onIo { get<Database>().appDao().findApp(app.key.id).icon.isNotEmpty() } }
        } finally {
            // Night mode is process-wide through AppCompatDelegate, so it is reset even when the
            // wait times out; otherwise later tests would run in night mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /**
     * Builds and fully sets up a settings activity, then clicks its Icons entry.
     */
    private fun openIconSettings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { click(it, "Icons") }

    private fun choose(settings: SettingsActivity, entry: String, choice: String) {
        // Opens an entry by its label, then picks the option carrying the choice label.
        click(settings, entry)
        click(settings, choice)
    }

    /** The tile [index] of the icon row shown, once its icon has loaded. */
    private fun tile(settings: SettingsActivity, index: Int): View {
        // Set inside the poll, and only when the child at index exists.
        lateinit var tile: View
        awaitUntil {
            // The adapter check picks out the icon row among the screen's other RecyclerViews.
            val row = views(settings.contentView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is IconDialogAdapter }
            // The poll ends once that child's icon view holds a drawable, so the returned tile
            // already shows its icon. A missing row or index times out instead.
            row?.getChildAt(index)?.also { tile = it }?.findViewById<ImageView>(R.id.icon_image_view)?.drawable != null
        }
        return tile
    }

    /** An icon pack is another app: its appfilter gives the launcher's activity a red square (src/test/iconpack). */
    private fun installIconPack(version: Long) {
        val apk = File(Files.createTempDirectory("iconpack").toFile(), "iconpack.apk")
        // aapt packages the manifest and resources against the system framework resources into a
        // temporary apk. stderr is merged into stdout, so a failed build reports aapt's full
        // output through check().
        val aapt = ProcessBuilder("aapt", "package", "-f", "-M", "src/test/iconpack/AndroidManifest.xml", "-S", "src/test/iconpack/res",
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.path).redirectErrorStream(true).start()
        check(aapt.waitFor() == 0) { aapt.inputStream.bufferedReader().readText() }
        // Installed into Robolectric's package manager with the given version code and with
        // sourceDir pointing at the built apk, so the pack's resources can be read from it.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = PACK
            longVersionCode = version
            applicationInfo = ApplicationInfo().apply {
                packageName = PACK; nonLocalizedLabel = "Red pack"; sourceDir = apk.path; publicSourceDir = apk.path
            }
        })
        // The pack app's own icon is plain blue, distinct from the red it supplies for the
        // launcher's activity.
        shadowOf(context.packageManager).setApplicationIcon(PACK, ColorDrawable(Color.BLUE))
    }

    private fun <T : View> layOut(view: T): T = view.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1000, measuredHeight)
    }

    /** Waits for the app's shown icon (the one the model stores) to pass [done]. */
    private fun awaitIcon(activity: ComponentName = home, done: (Bitmap) -> Boolean): Bitmap {
        lateinit var icon: Bitmap
        // Loads on the io thread; a result that is not a BitmapDrawable counts as not done yet.
        // The bitmap is stored before done runs, so the one returned is the one that passed.
        awaitUntil { onIo { entry(activity).loadIcon(context) as? BitmapDrawable }?.bitmap?.also { icon = it }?.let(done) == true }
        return icon
    }

    private fun awaitUntil(condition: () -> Boolean) {
        // Each round evaluates the condition, then drains the main looper, where posted UI and
        // model work runs, then sleeps 5 ms. After 10 seconds, check() throws "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Runs block on the io thread and blocks the caller until it returns; any exception comes back
     * wrapped by Future.get.
     */
    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    /**
     * Looks up the instance registered under T's key in the root scope, with no qualifier and no
     * parameters. The cast is unchecked.
     */
    private inline fun <reified T : Any> get(): T = root.get(Keys.keyOf(T::class.java), null, null) as T

    /**
     * A dynamic proxy of interface T: equals compares identity, hashCode is the identity hash,
     * toString gives the interface's simple name, and any other call throws
     * UnsupportedOperationException naming the method.
     */
    private inline fun <reified T> fake(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> T::class.java.simpleName
            else -> throw UnsupportedOperationException(method.name)
        }
    } as T

    private companion object {
        /**
         * Package name shared by the built apk, the installed PackageInfo and the stored
         * preference.
         */
        const val PACK = "com.example.iconpack"
    }
}

/** The app with the launcher's own activity (a white dot for its icon) listed by LauncherApps before it starts. */
class LauncherInstalledBeforeStart : LauncherApplication() {
    /**
     * The activity is added to LauncherApps before super.onCreate(), so whatever the app loads at
     * start already finds it installed.
     */
    override fun onCreate() {
        val activity = ActivityInfo().apply {
            packageName = this@LauncherInstalledBeforeStart.packageName
            name = "dralalio.launcher.ui.HomeActivity"
            nonLocalizedLabel = "Launcher"
            applicationInfo = this@LauncherInstalledBeforeStart.applicationInfo
            icon = R.drawable.ic_star
        }
        shadowOf(getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), activityInfo(this, activity))
        super.onCreate()
    }
}
