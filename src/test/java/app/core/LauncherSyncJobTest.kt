package app.core

import android.content.Intent
import android.os.Looper
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The sync of one stored shortcut: its item fetched from the launcher model, its changes reported and watched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsInstalledBeforeStart::class, shadows = [ShadowLabelTrim::class])
class LauncherSyncJobTest {
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    private val store get() = object : ComponentScope {}.koin.scopeRegistry.rootScope.get(Keys.keyOf(DataStore2::class.java), null, null) as DataStore2

    @Test
    fun aMissingItemShowsTheErrorAndAChangedOneIsAddedOnceItsChangeArrivesForANewItem() {
        waitUntil { app.modelLoader.job.isCompleted }
        val saved = store.save(ShortcutGroupRef("app.zebra", null, 0, "zoo", "", "Zoo", "zoo", 0, 1, 0, null))
        val changes = ItemChangeSet(listOf(Intent(Intent.ACTION_VIEW)))
        val listeners = ArrayList<SyncChangeListener>()
        val added = ArrayList<LauncherItem>()
        val reported = ArrayList<ItemChangeSet>()
        var key = EntryKey(saved.key.id + 1, 2)
        val host = object : LauncherHost {
            override val context = app
            override val fetcher = LauncherHost.Fetcher { store.findEntry(key) as ShortcutItem? }
            override val changeRegistry = object : LauncherHost.ChangeRegistry {
                override fun fetchChanges(item: ShortcutItem) = changes.also { assertNotEquals(Looper.getMainLooper(), Looper.myLooper()) }
                override fun add(listener: SyncChangeListener) { listeners += listener }
                override fun remove(listener: SyncChangeListener) { listeners -= listener }
            }
            override val changes = LauncherHost.Changes { items, _ -> added += items }
            override var lastError: ItemChangeSet? = null
        }
        val job = LauncherSyncJob(host) { reported += it }

        await { job(MainScope()) }
        assertEquals(app.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<Any>(), listeners + reported)

        key = saved.key
        await { job(MainScope()) }
        assertEquals(listOf(changes), reported)
        assertEquals(changes, host.lastError)
        val other = store.listItems().first()
        listeners.toList().forEach { it.onItemChanged(ItemChangeSet(null), null, other); it.onItemChanged(changes, other, null) }
        assertEquals(listOf<LauncherItem>(), added)
        repeat(2) { listeners.toList().forEach { it.onItemChanged(changes, null, other) } }
        assertEquals(listOf(saved), added)
    }
}
