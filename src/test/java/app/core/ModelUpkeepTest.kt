/*
 * Runs the launcher application's start-up again over items the test has stored, then checks what
 * the model and database keep. The first test seeds shortcuts and widgets through ItemStore, calls
 * onCreate, waits for the asynchronous upkeep, and compares database rows, store listings and the
 * preview widget. The second marks an item selected with a stale icon and fires the long-click
 * action. Both wait for the model loader's job through started, and get resolves components from
 * the root dependency scope by class key.
 */
package app.core

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import java.time.Duration
import dralalio.launcher.LauncherApplication
import dralalio.launcher.savesystem.Database
import dralalio.launcher.widget.WidgetEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The upkeep of the launcher model's stored items in the app as it starts, and the sync of one item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsInstalledBeforeStart::class, shadows = [ShadowLabelTrim::class])
class ModelUpkeepTest {
    /**
     * A getter, so each read casts the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as LauncherApplication
    private val store get() = get<ItemStore>()

    @Test
    fun atStartTheStoredItemsNothingShowsAreDeletedAndHiddenShortcutsKeptUntilRemoved() {
        started()
        // The preview widget is cleared first, so the later check shows that start-up set it
        // again.
        PreviewSupport.currentApi().widget = null
        val shown = store.save(ShortcutGroupRef("app.zebra", null, 0, "zoo", "", "Zoo", "zoo", 0, 1, 0, null))
        val hidden = store.save(ShortcutGroupRef("app.beta", null, 0, "old", "", "Old", "old", 0x200, 1, 0, null))
        var widget: GroupRecord? = null
        var placed: GroupRecord? = null
        store.edit { widget = it.saveGroup(WidgetEntity().apply { packageName = "app.alpha"; className = "Clock"; label = "Clock"; normalizedLabel = "clock" }) }
        // Both widgets share a package and are saved in separate edits, which makes Notes the last
        // one saved.
        store.edit { placed = it.saveGroup(WidgetEntity().apply { packageName = "app.alpha"; className = "Notes"; label = "Notes"; normalizedLabel = "notes" }) }

        // onCreate runs a second time so start-up upkeep works over the items saved above; started
        // then waits for the new loader job.
        app.onCreate()
        started()
        val db = get<Database>()
        // Upkeep finishes asynchronously, so the test polls until one widget row is left: Clock is
        // deleted and Notes kept.
        waitUntil { io { db.widgetDao().getAll() }.size == 1 }
        // Both shortcut rows survive in saving order, the hidden one as well as the shown one.
        assertEquals(listOf(shown.key.id, hidden.key.id), io { db.shortcutDao().getAll() }.map { it.id })
        assertEquals(listOf(shown.key, hidden.key), store.listTasks().map { it.key })
        // The last placed widget is the custom widget's again after the start, and is kept.
        assertEquals(listOf(placed!!.key), store.listGroups().map { it.key })
        assertEquals(placed!!.key, PreviewSupport.currentApi().widget?.key)
        assertEquals(null, store.findEntry(widget!!.key))
        // A hidden shortcut is removed without asking.
        store.listTasks().first { it.key == hidden.key }.onRemove(app.launcherComponent)
        // Removal reaches the database asynchronously too, hence another wait before the store is
        // checked.
        waitUntil { io { db.shortcutDao().getAll() }.size == 1 }
        assertEquals(listOf(shown.key), store.listTasks().map { it.key })
    }

    @Test
    fun aLongClickOnTheSelectedItemSyncsItAndShowsItsIconAnew() {
        started()
        val controller = get<SyncController>()
        val item = store.listItems().first { it.label == "Beta" }
        val stale = ColorDrawable()
        item.icon = stale
        controller.selected = item
        var pressed: LauncherItem? = null
        // The event is an AUTO sync. The callback records the item the long click reports, which
        // must be the selected one.
        ItemLongClickAction(controller) { _, it -> pressed = it }.invoke(View(app), SyncController.SyncEvent(SyncController.SyncKind.AUTO))
        assertEquals(item, pressed)
        // Each check advances the main looper by 100 ms until a new non-null drawable replaces the
        // stale icon, showing that the sync reloaded it.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); item.icon != null && item.icon !== stale }
    }

    /**
     * Waits for the model loader's job to complete, so the store reads a loaded model.
     */
    private fun started() = waitUntil { app.modelLoader.job.isCompleted }

    /**
     * Resolves T from the root scope by its class key, passing null for the other two arguments.
     */
    private inline fun <reified T : Any> get(): T =
        object : ComponentScope {}.koin.scopeRegistry.rootScope.get(Keys.keyOf(T::class.java), null, null) as T

}
