/*
 * Robolectric tests of syncing a custom shortcut's content. They use the same preinstalled-apps
 * application and label shadow as the model tests, with its save, waitUntil and eventually
 * helpers. A sync starts from a long click through SyncController or from DataService.syncContent
 * directly, and its outcome is read from the service's lastError. When the store saves the
 * shortcut again, the home presenter's focusKeys names it once, and a later save does not name it
 * again. Every test first waits for the model loader's job, since the store is empty until it
 * completes.
 */
package app.core

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import dralalio.launcher.LauncherApplication
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    /**
     * Looked up on each access from the root scope of the running application.
     */
    private val store get() = root.get(Keys.keyOf(ItemStore::class.java), null, null) as ItemStore

    @Test
    fun aLongClickOnACustomShortcutSyncsItsContentAndFocusesItWhenTheModelBringsItAnew() {
        waitUntil { app.modelLoader.job.isCompleted }
        val intent = Intent(Intent.ACTION_MAIN).setComponent(ComponentName("app.zebra", "app.zebra.Main"))
        val saved = store.save(ShortcutGroupRef("app.zebra", null, 0, "notes", intent.toUri(0), "Notes", "notes", 0, 3, 0, null))
        val controller = root.get(Keys.keyOf(SyncController::class.java), null, null) as SyncController
        val service = root.get(Keys.keyOf(DataService::class.java), null, null) as DataService
        // The long-click action syncs whichever item the controller has selected.
        controller.selected = saved
        // The action is invoked with an automatic sync event and a no-op callback.
        ItemLongClickAction(controller) { _, _ -> }.invoke(View(app), SyncController.SyncEvent(SyncController.SyncKind.AUTO))
        // The sync finishes asynchronously; lastError is set when it ends and carries the
        // shortcut's intents.
        waitUntil { service.lastError != null }
        assertEquals(listOf(intent.component), service.lastError!!.intents.map { it.component })

        val home = root.get(Keys.keyOf(ItemListPresenter::class.java), null, null) as ItemListPresenter
        // Saving the same record under a new label makes the model bring the item anew, which is
        // when home takes focus on it.
        store.save(saved.toRecord().apply { label = "Notes and lists" })
        waitUntil { home.homeScreen.focusKeys == listOf(saved.key) }
    }

    @Test
    fun aTapOnACustomShortcutsRowInItsScreenFocusesItsRowOnHome() {
        waitUntil { app.modelLoader.job.isCompleted }
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // Read after setup, so it is the presenter the visible activity uses.
        val home = app.launcherComponent.homeController
        val intent = Intent(Intent.ACTION_MAIN).setComponent(ComponentName("app.zebra", "app.zebra.Main"))
        val saved = store.save(ShortcutGroupRef("app.zebra", null, 0, "notes", intent.toUri(0), "Notes", "notes", 0, 3, 0, null))
        // The saved shortcut must be shown in the home list before its screen can be opened.
        waitUntil { home.adapter.items.any { it is ItemHost && it.item == saved } }
        // Opens the shortcut's own screen; its synced row and at least one more child must be laid
        // out before a click can land.
        home.enqueueTransition(saved, null)
        waitUntil { home.adapter.items.any { it is SyncedItemRow } && list.childCount > 1 }
        // The click goes through the row's view holder at its adapter position, as a real tap
        // would.
        list.findViewHolderForAdapterPosition(home.adapter.items.indexOfFirst { it is SyncedItemRow })!!.itemView.performClick()
        waitUntil { home.homeScreen.focusKeys == listOf(saved.key) }
        // Back returns from the shortcut's screen to the home list.
        activity.onBackPressed()
        // Home focuses the row once it shows, then forgets it.
        waitUntil { home.homeScreen.focusKeys.isEmpty() }
        // Each try advances the looper 20 ms until the list's focused child is the holder showing
        // "Notes".
        eventually({ shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) }) { assertEquals("Notes", list.focusedChild?.let { (list.getChildViewHolder(it) as ImageHolder).textView.text.toString() }) }
    }

    @Test
    fun aSyncOfAnItemWithNoContentShowsTheErrorAndASyncedShortcutIsFocusedOnce() {
        waitUntil { app.modelLoader.job.isCompleted }
        val service = root.get(Keys.keyOf(DataService::class.java), null, null) as DataService
        // The first listed item is an installed app with no syncable content, so the sync ends in
        // the unknown-error toast.
        service.syncContent(store.listItems().first())
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast())
        // A custom shortcut with no intents has no content.
        val empty = store.save(ShortcutGroupRef("app.zebra", null, 0, "empty", "", "Empty", "empty", 0, 3, 0, null))
        // Loading the intent-less shortcut yields null, so there is no content to sync.
        assertNull((root.get(Keys.keyOf(DataSource::class.java), null, null) as DataSource).loadItem(empty, true))

        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://notes.example/"))
        val saved = store.save(ShortcutGroupRef("app.zebra", null, 0, "notes", intent.toUri(0), "Notes", "notes", 0, 3, 0, null))
        // This shortcut has a view intent, so the sync proceeds to set lastError as in the
        // long-click case.
        service.syncContent(saved)
        waitUntil { service.lastError != null }
        val home = root.get(Keys.keyOf(ItemListPresenter::class.java), null, null) as ItemListPresenter
        store.save(saved.toRecord().apply { label = "Notes and lists" })
        waitUntil { home.homeScreen.focusKeys == listOf(saved.key) }
        // Clearing the keys by hand shows whether the next save sets them again.
        home.homeScreen.focusKeys = emptyList()
        store.save(saved.toRecord().apply { label = "Notes" })
        shadowOf(Looper.getMainLooper()).idle()
        // The second relabel leaves focusKeys empty: a synced shortcut is focused only once.
        assertEquals(listOf<EntryKey>(), home.homeScreen.focusKeys)
    }
}
