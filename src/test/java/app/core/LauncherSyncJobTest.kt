package app.core

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The sync of a custom shortcut's content, asked for by a long click on it: its content reported, the item focused once the model brings it anew. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsInstalledBeforeStart::class, shadows = [ShadowLabelTrim::class])
class LauncherSyncJobTest {
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    private val root get() = object : ComponentScope {}.koin.scopeRegistry.rootScope
    private val store get() = root.get(Keys.keyOf(DataStore2::class.java), null, null) as DataStore2

    @Test
    fun aLongClickOnACustomShortcutSyncsItsContentAndFocusesItWhenTheModelBringsItAnew() {
        waitUntil { app.modelLoader.job.isCompleted }
        val intent = Intent(Intent.ACTION_MAIN).setComponent(ComponentName("app.zebra", "app.zebra.Main"))
        val saved = store.save(ShortcutGroupRef("app.zebra", null, 0, "notes", intent.toUri(0), "Notes", "notes", 0, 3, 0, null))
        val controller = root.get(Keys.keyOf(SyncController::class.java), null, null) as SyncController
        val service = root.get(Keys.keyOf(DataService::class.java), null, null) as DataService
        controller.selected = saved
        ItemLongClickAction(controller) { _, _ -> }.invoke(View(app), SyncController.SyncEvent(SyncController.SyncKind.AUTO))
        waitUntil { service.lastError != null }
        assertEquals(listOf(intent.component), service.lastError!!.intents.map { it.component })

        val home = root.get(Keys.keyOf(ItemListPresenter::class.java), null, null) as ItemListPresenter
        store.save(saved.toRecord().apply { label = "Notes and lists" })
        waitUntil { home.transaction.focusKeys == listOf(saved.key) }
    }

    @Test
    fun aSyncOfAnItemWithNoContentShowsTheErrorAndASyncedShortcutIsFocusedOnce() {
        waitUntil { app.modelLoader.job.isCompleted }
        val service = root.get(Keys.keyOf(DataService::class.java), null, null) as DataService
        service.syncContent(store.listItems().first())
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())

        val saved = store.save(ShortcutGroupRef("app.zebra", null, 0, "notes", Intent(Intent.ACTION_VIEW).toUri(0), "Notes", "notes", 0, 3, 0, null))
        service.syncContent(saved)
        waitUntil { service.lastError != null }
        val home = root.get(Keys.keyOf(ItemListPresenter::class.java), null, null) as ItemListPresenter
        store.save(saved.toRecord().apply { label = "Notes and lists" })
        waitUntil { home.transaction.focusKeys == listOf(saved.key) }
        home.transaction.focusKeys = emptyList()
        store.save(saved.toRecord().apply { label = "Notes" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<EntryKey>(), home.transaction.focusKeys)
    }
}
