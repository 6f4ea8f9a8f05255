/*
 * Gathers the small types the home list's screens share, along with two screens built on it.
 * ScreenRequest reloads home by handing loadItems, onRowsShown and onFabClick to the HomeScreen
 * the screen manager holds. ItemScreen builds one item's page: a spacer, a SyncedItemRow, then a
 * row for each widget of the same user, or an empty-state row. SyncedItemRow makes its item the
 * SyncController's selection before each click or long-press action runs.
 */
package app.core

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The home screen's own state, which the presenter hands it (HomeScreen): the sections that can be hidden. */
class StateHolder {
    @JvmField
    val mediaSection = HomeSection()
}

/** What the list's adapter draws its rows' resources with; a key of the container. */
interface ResourceProvider

/** A change waiting in the presenter's queue. */
interface PendingUpdate

/** Changes waiting to be shown, oldest first. */
class UpdateQueue<T> : java.util.ArrayDeque<T>()

/** How items named by key are shown once their screen is: [FOCUS], scrolled to and focused. */
enum class TransitionKind { FOCUS }

/** Where keyboard focus moves in [recyclerView]: from [position] on (null: the first row). */
class FocusRequest(@JvmField val recyclerView: RecyclerView, val position: Int?)

/** A text field of a screen (the search toolbar's). */
interface InputField

/** What happens to a screen while it is shown. */
class ScreenEvents {
    enum class Event { SHOWN, HIDDEN }
}

/** Told by the data source when the state of its items changes, and by the screen of selections and typed text. */
interface ScreenCallbacks {
    fun onLoadStateChanged(
        set: ItemChangeSet,
        oldList: List<LauncherItem>,
        newList: List<LauncherItem>,
        adds: Collection<LauncherItem>,
        removes: Collection<LauncherItem>,
        delayed: Boolean,
        removed: Boolean
    )

    fun onSelectionChanged(newSelection: Set<LauncherItem>, oldSelection: Set<LauncherItem>, currentSelection: Set<LauncherItem>)

    fun onTextEntered(field: InputField, text: CharSequence): Boolean

    fun onScreenEvent(event: ScreenEvents.Event)
}

/** What the presenter builds the home list loaded anew from (ScreenRequest): the parts of a [ServiceBundle]'s first five. */
class DataBundle(
    @JvmField val payload: AbstractScreen.Payload,
    @JvmField val listenerHub: ListenerHub,
    @JvmField val iconShapeManager: IconShapeManager,
    @JvmField val iconPackManager: IconPackManager,
    @JvmField val clockProvider: ClockProvider
)

/** The home list loaded anew (ItemListPresenter.refreshScreen): the rows of home, its items focused as there. */
class ScreenRequest(
    parent: AbstractScreen?,
    payload: AbstractScreen.Payload,
    private val hub: ListenerHub,
    private val icons: IconShapeManager,
    private val iconPacks: IconPackManager,
    private val clock: ClockProvider
) : AbstractScreen(payload, ItemKind.HOME, IntArray(0), false, parent) {
    /**
     * Delegates to the HomeScreen the screen manager holds, so a reloaded home list gets exactly
     * the rows HomeScreen.loadItems builds, cards and widgets included.
     */
    override suspend fun loadItems(): LoadResult = getScreenManager().homeScreen.loadItems()

    /**
     * The rows are this screen's own, but the pending focus keys are the home screen's, and
     * HomeScreen.focusRows clears them once one matches.
     */
    override fun onRowsShown() = getScreenManager().homeScreen.focusRows(getItems())

    /** The floating button does as on home: all apps, or first the dialog asking for favorites while it holds no apps. */
    override fun onFabClick(fab: com.google.android.material.floatingactionbutton.FloatingActionButton) =
        getScreenManager().homeScreen.onFabClick(fab)
}

/** The screen of one item (ItemListPresenter.enqueueTransition): the item's row and its widgets (or the pop-up's empty state), under a spacer; back leads home. */
class ItemScreen(
    @JvmField val iconPack: IconPackResources?,
    @JvmField val item: LauncherItem,
    payload: AbstractScreen.Payload,
    private val hub: ListenerHub,
    private val icons: IconShapeManager,
    private val iconPacks: IconPackManager,
    private val clock: ClockProvider,
    private val looper: LooperHolder,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val dialogs: MessageSink
) : AbstractScreen(payload, ItemKind.ITEM, IntArray(0), false, null) {
    override suspend fun loadItems(): LoadResult {
        val builder = ItemListBuilder(3)
        builder.add(SpacerItem(dimensionsManager.spacing))
        // The SyncController is looked up from the owner's scope at load time and handed to the
        // row, which makes the item its selection on each click.
        builder.add(SyncedItemRow(item, getScreenManager().owner.scope.get(Keys.keyOf(SyncController::class.java), null, null) as SyncController))
        // The item's widgets, a row each; with none, the pop-up's empty state says so (and how to edit it).
        val store = getScreenManager().owner.scope.get(Keys.keyOf(ItemStore::class.java), null, null) as ItemStore
        // Only groups whose user equals the item's user are kept: with three stored groups of
        // which one matches, the page gets exactly one widget row.
        val widgets = store.listGroups().filter { it.user == item.user }
        // i counts within the filtered list, so the first matching widget gets 0 wherever it stood
        // in listGroups().
        widgets.forEachIndexed { i, widget -> builder.add(RemoteItemLoader(item, widget, i, ActionQueue())) }
        // The empty-state row is added only when the filter left nothing, so a page never shows
        // both widgets and the empty state.
        if (widgets.isEmpty()) builder.add(PopUpDescriptionItem(item, context, notificationHsiManager.expandState))
        return LoadResult(builder.items, builder.entries)
    }
}

/**
 * The item's row on its screen: a click launches the item and syncs it with what the launcher holds, the synced item
 * shown (ItemClickAction); a long press syncs it without showing the result (ItemLongClickAction).
 */
class SyncedItemRow(item: LauncherItem, private val sync: SyncController) : ItemHost(0, item, 0) {
    override fun bindView(component: LauncherComponent, holder: ItemHolder, view: View) {
        // The item becomes the controller's selection first, so the action, which is given only
        // the controller, concerns this row's item.
        sync.selected = item
        // The callback receives the view and the synced item, which may be null; with null,
        // nothing is launched.
        ItemClickAction(sync) { v, it -> it?.launch(component, v, this, Interpolators.launchAnimationOptions(v)) }
            .invoke(view, SyncController.SyncEvent(SyncController.SyncKind.AUTO))
    }

    override fun onLongClick(component: LauncherComponent, holder: ItemHolder, view: View): Boolean {
        sync.selected = item
        // Unlike the click, this callback ignores the synced item and only gives long-press haptic
        // feedback; the event carries FORCE where the click carries AUTO.
        ItemLongClickAction(sync) { v, _ -> v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS) }
            .invoke(view, SyncController.SyncEvent(SyncController.SyncKind.FORCE))
        return true
    }
}
