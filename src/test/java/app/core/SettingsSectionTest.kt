/*
 * Checks the notification summary's "choose apps" flow under Robolectric. The settings' first page
 * opens a second SettingsActivity at section 0, which shows the entry and its summary. Clicking
 * the entry lists the installed apps by label. SettingsSection.filterItems is then fed hand-built
 * AppItems, and the test checks which ranks it keeps and in what order. Both the activity's list
 * and the fields the items copy come from the loaded model and database, so the test waits for the
 * model loader first.
 */
package app.core

import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.app.AppEntity
import dralalio.launcher.savesystem.Database
import dralalio.launcher.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The notification summary's "choose apps" entry, over the launcher model's apps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsInstalledBeforeStart::class, shadows = [ShadowLabelTrim::class])
class SettingsSectionTest {
    /**
     * A getter, so each use reads the application Robolectric built for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    /**
     * Koin's root scope, reached through an anonymous ComponentScope; ItemStore and Database are
     * pulled from it by key.
     */
    private val root get() = object : ComponentScope {}.koin.scopeRegistry.rootScope

    @Test
    fun choosingAppsOpensTheSettingsAndListsTheTwelveBestEnabledAppsWithTheFlaggedOnes() {
        // Until the loader's job completes, the app list and the stored rows may still be empty,
        // and the first() calls below would throw.
        waitUntil { app.modelLoader.job.isCompleted }
        // The first page's entry of the section opens the settings at the section, which is their host.
        val first = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        click(first, app.getString(R.string.notification_summary_choose_apps))
        val intent = shadowOf(first).nextStartedActivity
        // Pairing the class name with the section extra checks both in one assertion; the default
        // of -1 makes a missing extra fail instead of matching 0.
        assertEquals(SettingsActivity::class.java.name to 0, intent.component?.className to intent.getIntExtra(SettingsActivity.EXTRA_SECTION, -1))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        assertEquals(listOf("Settings", app.getString(R.string.notification_summary_choose_apps),
            app.getString(R.string.notification_summary_no_missing_out_summary)), texts(settings.contentView))
        click(settings, app.getString(R.string.notification_summary_choose_apps))
        // drop(1) removes the first text, the title. Kotlin's sorted() compares strings by code
        // point, so uppercase "Beta" and "Zebra" come before "alpha", and "Émile" comes last.
        assertEquals(listOf("Beta", "Zebra", "alpha", "Émile"), texts(settings.contentView).drop(1).sorted())
        val section = SettingsSection(settings, settings)

        // Apps of the model's rows, by rank and flags: 13 plain ones, one hidden (0x200), one of a masked flag (0x2),
        // and one of flag 4 ranked last.
        val real = (root.get(Keys.keyOf(ItemStore::class.java), null, null) as ItemStore).listItems().first() as AppItem
        // Reuses the services of a real loaded item, so the hand-made items share its logger,
        // caches, database and scope.
        val payload = LauncherItem.Payload(app, real.launchLogger, real.iconCacheWatcher, real.database, real.iconManager,
            real.coroutineScope, real.userManager)
        // The first stored app row gives every fake item a real package, class and label; only id,
        // rank and flags vary between them.
        val row = io { (root.get(Keys.keyOf(Database::class.java), null, null) as Database).appDao().getAll() }.first()
        fun item(id: Int, rank: Int, flags: Int) = AppItem(AppEntity().apply {
            this.id = id; packageName = row.packageName; className = row.className; label = row.label
            normalizedLabel = row.normalizedLabel; this.rank = rank; this.flags = flags
        }, payload)
        val apps = (1..13).map { item(it, it, 0) } + item(20, 100, 0x200) + item(21, 99, 0x2) + item(22, 0, 0x4)
        // Ranks 1 to 13 are plain, and the output is 13 down to 2: the twelve highest, highest
        // first, with rank 1 dropped. The 0x4 item's rank 0 then follows. Ids 20 (rank 100) and 21
        // (rank 99) are absent despite their top ranks. Shuffling the input shows the order comes
        // from the filter.
        assertEquals((13 downTo 2).toList() + 0, section.filterItems(apps.shuffled()).map { it.rank })
    }
}
