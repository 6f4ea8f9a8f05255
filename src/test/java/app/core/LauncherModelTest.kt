/*
 * Robolectric tests that start the launcher application with packages already registered in the
 * shadow package manager and LauncherApps, wait for the model loader's job, then drive the item
 * store, LauncherApps callbacks, broadcasts and the user-profile service, and check the listed
 * items, database rows and started activities. The top-level helpers below are shared with the
 * other test files. edit and save run store transactions through reflection. await and io run
 * suspending or blocking work while pumping the main looper. eventually and waitUntil poll against
 * a ten-second limit. install and activityInfo register fake launcher activities. Every test calls
 * started() first, because the store is only filled once the loader job has completed.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ShortcutInfo
import android.os.Looper
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import com.google.common.collect.Multimap
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.lang.reflect.Proxy
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import dralalio.launcher.ui.HomeActivity
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUserManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The launcher model as the app builds it at start, with apps installed before it starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsInstalledBeforeStart::class, shadows = [ShadowLabelTrim::class])
class LauncherModelTest {
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    /**
     * The anonymous ComponentScope exists only to reach its koin property; as a getter it is read
     * anew on each access, so each test resolves from the application it is running with.
     */
    private val root get() = object : ComponentScope {}.koin.scopeRegistry.rootScope
    private val store get() = get<ItemStore>()
    /**
     * The shadow lets tests add activities and shortcuts and send the package callbacks the
     * launcher listens to.
     */
    private val launcherApps get() = shadowOf(app.getSystemService(LauncherApps::class.java))

    @Test
    fun theDrawerListsTheInstalledAppsSortedWithoutTheLauncher() {
        started()
        // Lower-case "alpha" before "Beta" and "Émile" before "Zebra" show the labels are ordered
        // ignoring case and accents; plain code-point order would give Beta, Zebra, alpha, Émile.
        // The launcher's own activity, though registered, is left out.
        assertEquals(listOf("alpha", "Beta", "Émile", "Zebra"), store.listItems().map { it.label })
        // getState touches the database, so it is read through io; it must name the launcher's own
        // home activity.
        assertEquals("dralalio.launcher.ui.HomeActivity", io { store.getState() }?.className)
    }

    @Test
    fun anAddedOrRemovedPackageChangesTheList() {
        started()
        // install only registers the package; the model learns of it through the callback sent
        // next, and applies it asynchronously, hence the poll.
        install(app, "app.delta", "Delta")
        launcherApps.notifyPackageAdded("app.delta")
        waitUntil { store.listItems().any { it.label == "Delta" } }
        assertEquals(listOf("alpha", "Beta", "Delta", "Émile", "Zebra"), store.listItems().map { it.label })

        // The entries are dropped from the shadow's static activityList by reflection before the
        // removal is announced, so a reload triggered by the callback no longer finds the package.
        ReflectionHelpers.getStaticField<Multimap<UserHandle, LauncherActivityInfo>>(ShadowLauncherApps::class.java, "activityList")
            .values().removeIf { it.componentName.packageName == "app.beta" }
        launcherApps.notifyPackageRemoved("app.beta")
        waitUntil { store.listItems().none { it.label == "Beta" } }
        assertEquals(listOf("alpha", "Delta", "Émile", "Zebra"), store.listItems().map { it.label })
    }

    @Test
    fun aStoredShortcutLaunchesAndItsLaunchIsLogged() {
        started()
        val intent = Intent(Intent.ACTION_MAIN).setComponent(ComponentName("app.zebra", "app.zebra.Main"))
        val users = get<UserSource>()
        // save commits the record in a transaction and returns the ShortcutItem the session
        // created for it.
        val saved = store.save(ShortcutGroupRef("app.zebra", null, users.current(), "zoo", intent.toUri(0), "Zoo", "zoo", 0, 1, 0, null))
        // The lookup pairs the saved row's id with 2; anything other than a ShortcutItem makes the
        // cast throw.
        val shortcut = store.findEntry(EntryKey(saved.key.id, 2)) as ShortcutItem
        assertTrue(shortcut in store.listItems())

        // host(ItemKind.ALL) gives a bare component whose only state is the presenter's current
        // screen, so the launch may read nothing else from it.
        shortcut.launch(host(ItemKind.ALL), null, null, null)

        // nextStartedActivity takes the first intent the shadow application recorded as started.
        assertEquals(intent.component, shadowOf(app).nextStartedActivity.component)
        val launches = get<Database>().ocDao()
        // The launch is logged asynchronously, so the test polls the whole time range from 0 to
        // Long.MAX_VALUE until a row appears.
        waitUntil { io { launches.getBetween(0, Long.MAX_VALUE) }.isNotEmpty() }
        // single() also fails on two rows, so the launch must be logged exactly once.
        val row = io { launches.getBetween(0, Long.MAX_VALUE) }.single()
        assertEquals(shortcut.key, row.itemKey)
        assertEquals(0x2, row.flags)
    }

    @Test
    fun aTapOnACustomShortcutOpensItsContent() {
        started()
        val intent = Intent(Intent.ACTION_MAIN).setComponent(ComponentName("app.zebra", "app.zebra.Main"))
        val saved = store.save(ShortcutGroupRef("app.zebra", null, get<UserSource>().current(), "notes", intent.toUri(0), "Notes", "notes", 0, 3, 0, null))
        (store.findEntry(saved.key) as ShortcutItem).launch(app.launcherComponent, View(app), null, null)
        // With the real launcher component and a view, the custom shortcut starts its stored
        // intent's component directly.
        assertEquals(intent.component, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    @Config(shadows = [ShadowLabelTrim::class, StartedShortcuts::class])
    fun aTapOnAShortcutItsAppTurnedOffAsksThenLaunchesIt() {
        started()
        // The home activity is set up and made visible so the confirmation dialog that the launch
        // raises lands in its content view.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        // The HOME intent is made to resolve to this app's own package, so a lookup of the default
        // home finds the launcher itself.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Home" } })
        // The record carries no intent; it is found through listTasks and launched from there.
        val saved = store.save(ShortcutGroupRef("app.zebra", null, get<UserSource>().current(), "zoo", "", "Zoo", "zoo", 8, 0, 0, null))
        (store.listTasks().first { it.key == saved.key }).launch(app.launcherComponent, null, null, null)
        // Each try advances the main looper by 500 ms, so delayed posts such as the dialog's show
        // get to run.
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        eventually(idle) { assertNotNull(home.contentView.findViewById<View>(R.id.positive_button)) }
        // Nothing may be started before the dialog is confirmed.
        assertEquals(listOf<Any>(), StartedShortcuts.started)
        home.contentView.findViewById<View>(R.id.positive_button)!!.performClick()
        waitUntil { StartedShortcuts.started.isNotEmpty() }
        // Only the positive button's click starts the pinned shortcut, recorded by
        // StartedShortcuts as package and shortcut id.
        assertEquals(listOf("app.zebra" to "zoo"), StartedShortcuts.started)
    }

    @Test
    fun removingAStoredShortcutDeletesItsRowAndTellsTheListeners() {
        started()
        val removed = ArrayList<LauncherItem>()
        val saved = store.save(ShortcutGroupRef("app.zebra", null, 0, "zoo", "", "Zoo", "zoo", 0, 1, 0, null))
        // Only the third listener argument, the removed items, is collected.
        store.registerListener { _, _, gone -> removed += gone }
        store.edit { session -> session.remove(saved.key) }
        // No wait is needed: edit returns only once the transaction has finished, and by then the
        // listener has been told.
        assertEquals(listOf(saved), removed)
        assertEquals(null, store.findEntry(saved.key))
        // The row is gone from the database too, checked off the main thread.
        assertEquals(null, io { get<Database>().shortcutDao().findShortcut(saved.key.id) })

        // One saved again hidden leaves the launcher's shortcuts and is told as removed.
        val shown = store.save(ShortcutGroupRef("app.zebra", null, 0, "zoo", "", "Zoo", "zoo", 0, 1, 0, null))
        // Saving the same record with flag 0x200 set counts as a removal: the listener gets the
        // second key after the first.
        store.save(shown.toRecord().apply { flags = 0x200 })
        assertEquals(listOf(saved.key, shown.key), removed.map { it.key })
        assertFalse(store.listTasks().any { it.key == shown.key })
    }

    @Test
    fun aRelabelledAppIsListedUnderItsNewLabelWithItsId() {
        started()
        val beta = store.listItems().first { it.label == "Beta" }
        // What the launcher stored with it (the date it was added) stays.
        val added = io { get<Database>().appDao().findApp(beta.key.id) }!!.addedToDbDate
        assertNotEquals(0L, added)
        // The old activity is dropped from the shadow's list and the package is installed again
        // under the label "Bravo".
        ReflectionHelpers.getStaticField<Multimap<UserHandle, LauncherActivityInfo>>(ShadowLauncherApps::class.java, "activityList")
            .values().removeIf { it.componentName.packageName == "app.beta" }
        install(app, "app.beta", "Bravo")
        (get<LauncherAppsService>() as LauncherApps.Callback).onPackageChanged("app.beta", Process.myUserHandle())
        waitUntil { store.listItems().any { it.label == "Bravo" } }
        assertEquals(listOf("alpha", "Bravo", "Émile", "Zebra"), store.listItems().map { it.label })
        // The relabelled app keeps Beta's key, so its existing entry is updated rather than
        // replaced by a new one.
        assertEquals(beta.key, store.listItems().first { it.label == "Bravo" }.key)
        // In the stored row the label is replaced while the added date stays as captured.
        assertEquals(listOf("Bravo", added), io { get<Database>().appDao().findApp(beta.key.id) }!!.let { listOf(it.label, it.addedToDbDate) })
    }

    @Test
    fun aShortcutAnAppPinsIsListedAndStoredUntilTheAppDropsIt() {
        started()
        val info = ShortcutInfo.Builder(app, "compose").setShortLabel("Compose").setIntent(Intent(Intent.ACTION_SEND))
            .setActivity(ComponentName(app, "dralalio.launcher.ui.HomeActivity")).build()
        // Only this shortcut is marked pinned; the "draft" one added first is not.
        info.addFlags(ShortcutInfo.FLAG_PINNED)
        // One it publishes but nobody pinned is stored hidden, and not listed.
        launcherApps.addDynamicShortcut(ShortcutInfo.Builder(app, "draft").setShortLabel("Draft").setIntent(Intent(Intent.ACTION_SEND))
            .setActivity(ComponentName(app, "dralalio.launcher.ui.HomeActivity")).build())
        launcherApps.addDynamicShortcut(info)
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        eventually(idle) { assertEquals(listOf("Compose"), store.listItems().filterIsInstance<ShortcutItem>().map { it.label }) }
        val rows = io { get<Database>().shortcutDao().getAll() }
        // Both published shortcuts get rows, in the order added: the unpinned "draft" with flags
        // 0x200, "compose" with 0.
        assertEquals(listOf(listOf("draft", 0x200, 0), listOf("compose", 0, 0)), rows.map { listOf(it.shortcutId, it.flags, it.type) })

        // Pinning an empty list for the app's own package unpins everything, so the model drops
        // the shortcut and its rows.
        app.getSystemService(LauncherApps::class.java)!!.pinShortcuts(app.packageName, emptyList(), Process.myUserHandle())
        // Tasks and rows are joined into one list, so a single empty-list assertion covers both.
        eventually(idle) { assertEquals(listOf<Any>(), store.listTasks() + io { get<Database>().shortcutDao().getAll() }) }

        // A stored one the apps no longer pin is found when a profile is added, and goes too.
        store.save(ShortcutGroupRef("app.zebra", null, 0, "zoo", "", "Zoo", "zoo", 0, 0, 0, null))
        // The profile-added broadcast makes the model check stored shortcuts against what apps
        // pin, so the zebra one saved by hand is removed.
        app.sendBroadcast(Intent(Intent.ACTION_MANAGED_PROFILE_ADDED))
        eventually(idle) { assertEquals(listOf<Any>(), store.listTasks() + io { get<Database>().shortcutDao().getAll() }) }
    }

    @Test
    fun quietModeIsAskedForTheWorkProfileOnlyByTheDefaultLauncher() {
        started()
        val users = app.getSystemService(UserManager::class.java)!!
        // User 10 is added as a managed profile of user 0, the shape the work-profile checks look
        // for.
        shadowOf(users).addProfile(0, 10, "Work", ShadowUserManager.FLAG_MANAGED_PROFILE)
        val work = UserHandle.of(10)
        app.sendBroadcast(Intent(Intent.ACTION_MANAGED_PROFILE_ADDED))
        // The broadcast is handled on the main looper, so it is run before the profile list is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val profiles = get<UserProfiles>()
        // allUsers lists the process's own user first, then the work profile.
        assertEquals(listOf(Process.myUserHandle(), work), profiles.allUsers)

        profiles.setQuietModeEnabled(true)
        // Quiet mode is set on the managed profile alone; the personal user is untouched.
        assertTrue(users.isQuietModeEnabled(work))
        assertFalse(users.isQuietModeEnabled(Process.myUserHandle()))

        // While the launcher is still the default home, turning quiet mode off raises no
        // complaint.
        profiles.setQuietModeEnabled(false)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.home"; name = "Home" } })
        // With HOME now resolving to another package, the same call shows the not-default toast
        // instead.
        profiles.setQuietModeEnabled(false)
        assertEquals(app.getString(R.string.error_shortcut_not_default), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNewLanguageIsNoticedOnce() {
        started()
        var changes = 0
        // Counts every state notice.
        get<StateListener>().addListener { changes++ }
        // The qualifier change switches the configuration's locale before the broadcast announces
        // it.
        RuntimeEnvironment.setQualifiers("fr")
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        waitUntil { changes == 1 }
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        // A second broadcast with an unchanged locale sends no further notice, even after the
        // looper has run.
        assertEquals(1, changes)
    }

    @Test
    fun theAddShortcutListHoldsTheShortcutActivitiesOfTheApps() {
        started()
        val me = Process.myUserHandle()
        // Registers a shortcut-configuration activity in app.beta for the current user.
        launcherApps.addShortcutConfigActivity(me, activityInfo(app, "app.beta", "Contact", "app.beta.NewContact"))
        // A dynamic proxy IconLoader that answers every call with null, so entries are built
        // without loading icons.
        val icons = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IconLoader::class.java)) { _, _, _ -> null } as IconLoader
        // single() requires exactly one entry for app.beta under this user.
        val entry = get<LauncherAppsService>().getShortcutEntries(PackageUser("app.beta", me), icons).single()
        assertEquals("Contact", entry.label)
        assertEquals(ComponentName("app.beta", "app.beta.NewContact"), entry.intents.single().component)
    }

    /**
     * Until the loader job completes, the store does not yet list the preinstalled apps.
     */
    private fun started() = waitUntil { app.modelLoader.job.isCompleted }

    /** The launcher with the list showing a screen of this kind: all an item's launch reads of it. */
    private fun host(kind: ItemKind): LauncherComponent {
        // The screens and scroll lazies throw if read, so a launch path that reaches them fails
        // loudly instead of working on fakes.
        val payload = AbstractScreen.Payload(app, get<SharedPreferences>(), lazy { error("no screens") },
            lazy { error("no scroll") }, ScreenDecorationsManager(), get(), DialogParams(app), NotificationHsiManager(ExpandState()))
        // A screen of the given kind that loads nothing; it only needs to exist as the presenter's
        // current screen.
        val screen = object : AbstractScreen(payload, kind, IntArray(0), false, null) {
            override suspend fun loadItems() = LoadResult(emptyList(), emptyList())
        }
        // Unsafe.allocateInstance builds objects without running constructors, so the component
        // and presenter below have default fields except homeController and currentScreen.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val allocate = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
        val host = allocate.invoke(unsafe, LauncherComponent::class.java) as LauncherComponent
        host.homeController = (allocate.invoke(unsafe, ItemListPresenter::class.java) as ItemListPresenter).apply { currentScreen = screen }
        return host
    }

    /**
     * Resolves the instance registered for T's class from the root scope, with no qualifier or
     * parameters; the cast is unchecked.
     */
    private inline fun <reified T : Any> get(): T = root.get(Keys.keyOf(T::class.java), null, null) as T
}

/**
 * Runs saveShortcut in one transaction; because edit waits for it, saved is set on return, and the
 * !! throws if the block never ran.
 */
fun ItemStore.save(row: ShortcutRecord): ShortcutItem {
    var saved: ShortcutItem? = null
    edit { session -> saved = session.saveShortcut(row) }
    return saved!!
}

/** Edits the model in a transaction, as the app does (called by reflection: kotlinc 2.1 fails on the call). */
fun ItemStore.edit(block: (ItemStore.Session) -> Unit) {
    // execute is a suspending method, so its JVM signature takes the block and a trailing
    // Continuation.
    val execute = ItemStore::class.java.getMethod("execute", Function1::class.java, Continuation::class.java)
    // The current continuation is passed in; if execute returns COROUTINE_SUSPENDED the coroutine
    // waits until execute resumes it, otherwise that return value is the result at once.
    await { suspendCoroutineUninterceptedOrReturn<Any?> { execute.invoke(this, block, it) } }
}

/** Runs the block on the main thread's scope and waits for its result, letting the main looper run. */
fun <T> await(block: suspend () -> T): T {
    // MainScope dispatches on the main looper, so the block only advances while waitUntil idles
    // that looper.
    val result = MainScope().async { block() }
    waitUntil { result.isCompleted }
    // getCompleted rethrows the block's exception if it failed.
    return result.getCompleted()
}

/** Runs the block off the main thread, as the database must be. */
fun <T> io(block: () -> T): T = await { withContext(Dispatchers.IO) { block() } }

/** Passes once [check] does, the main looper run ([idle]) before each try; fails with its error after ten seconds. */
fun eventually(idle: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, check: () -> Unit) {
    // Deadline ten seconds from the first try.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        try {
            // Only an AssertionError is retried; any other exception fails at once.
            return check()
        } catch (e: AssertionError) {
            // After the deadline the last assertion error itself is thrown, so the failure shows
            // the real mismatch.
            if (System.currentTimeMillis() > end) throw e
            Thread.sleep(10)
        }
    }
}

/**
 * Polls the condition every 5 ms, idling the main looper between tries; a condition already true
 * returns without idling, and after ten seconds check throws IllegalStateException "timed out".
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** The app, with four apps installed (and the launcher's own activity listed) before it starts. */
class AppsInstalledBeforeStart : LauncherApplication() {
    override fun onCreate() {
        // Registered before super.onCreate, so the application's own start already finds these
        // four apps.
        for ((pkg, label) in listOf("app.zebra" to "Zebra", "app.alpha" to "alpha", "app.emile" to "Émile", "app.beta" to "Beta")) {
            install(this, pkg, label)
        }
        // The launcher's own package is listed with HomeActivity as its launcher activity, so
        // tests can check that it is left out of the drawer.
        install(this, packageName, "Launcher", "dralalio.launcher.ui.HomeActivity")
        super.onCreate()
    }
}

/** Installs the package with one launcher activity, through Robolectric's package manager and LauncherApps. */
fun install(context: Context, pkg: String, label: String, cls: String = "$pkg.Main") {
    val activity = ActivityInfo().apply {
        packageName = pkg
        name = cls
        nonLocalizedLabel = label
        // Exported and enabled, as launcher activities must be to be listed and started.
        exported = true
        applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; enabled = true }
    }
    // The app's own package is only added to LauncherApps' list, not installed again in the
    // package manager.
    if (pkg != context.packageName) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = activity.applicationInfo
            activities = arrayOf(activity)
        })
    }
    // Every activity is listed under the process's own user.
    shadowOf(context.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), activityInfo(context, activity))
}

/**
 * A minimal activity, with package, class and label only, for lists such as the
 * shortcut-configuration activities.
 */
fun activityInfo(context: Context, pkg: String, label: String, cls: String) = activityInfo(context, ActivityInfo().apply {
    packageName = pkg
    name = cls
    nonLocalizedLabel = label
    applicationInfo = ApplicationInfo().apply { packageName = pkg }
})

/** The activity as LauncherApps lists it. */
fun activityInfo(context: Context, activity: ActivityInfo): LauncherActivityInfo = ReflectionHelpers.callConstructor(
    LauncherActivityInfo::class.java, ClassParameter.from(Context::class.java, context),
    ClassParameter.from(LauncherActivityInfoInternal::class.java,
        LauncherActivityInfoInternal(activity, IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())))

/** LauncherApps starting pinned shortcuts: records which (Robolectric's own refuses every start). */
@Implements(LauncherApps::class)
class StartedShortcuts : ShadowLauncherApps() {
    @Implementation
    override fun startShortcut(packageName: String, shortcutId: String, sourceBounds: Rect?, startActivityOptions: Bundle?, user: UserHandle) {
        // Only records the package and shortcut id, and starts nothing.
        started += packageName to shortcutId
    }

    companion object {
        /**
         * Kept in the companion, so the test reads the calls made on whichever shadow instance the
         * launcher used.
         */
        val started = ArrayList<Pair<String, String>>()
    }
}
