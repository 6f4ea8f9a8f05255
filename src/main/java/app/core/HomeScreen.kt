/*
 * Builds and drives the home list. loadItems asks loadHomeRows for a spacer, the offered cards,
 * the placed widgets and the apps. onRowsShown then scrolls to and focuses the first row whose
 * item applyKeys named, clearing the keys so this happens once. Offering a card reloads the rows,
 * and onFabClick opens all apps or, while no app rows exist, the no-favorites dialog.
 */
package app.core

import androidx.core.view.doOnNextLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The home screen: a spacer, the cards offered to it (prompts, onboarding), the widgets placed, then a row for each
 * app. [collaborators] are the further parts the home controller hands it (ScreenLifecycle's, in order), which nothing
 * here uses.
 */
class HomeScreen(
    @JvmField val owner: LauncherComponent,
    @JvmField val adapter: ItemAdapter,
    @JvmField val homeScreenAdapter: Any?,
    payload: AbstractScreen.Payload,
    vararg collaborators: Any?
) : AbstractScreen(payload, ItemKind.HOME, IntArray(0), false, null) {
    @JvmField val collaborators: Array<out Any?> = collaborators

    /** The holder of the screens, linked once it is made (LauncherComponent). */
    @JvmField var screenHolder: ScreenHolder? = null

    /** The items to be focused once shown, and how. */
    @JvmField var focusKind: TransitionKind? = null
    @JvmField var focusKeys: List<EntryKey> = emptyList()

    /**
     * The keys wait until shown rows contain one of them; until then, every showing of rows tries
     * again.
     */
    fun applyKeys(kind: TransitionKind, keys: List<EntryKey>) {
        focusKind = kind
        focusKeys = keys
    }

    /** The cards offered to the home screen; each offer loads the rows anew. */
    private val cards = (owner.scope.get(Keys.keyOf(HomeCards::class.java), null, null) as HomeCards).also {
        // Registered once, at construction, so every later HomeCards.register call makes this
        // screen call reload().
        it.listeners.add { reload() }
    }

    /**
     * The card lambda is passed rather than its result, so loadHomeRows evaluates it on the main
     * dispatcher alongside the apps and widgets.
     */
    override suspend fun loadItems(): LoadResult = loadHomeRows { cards.cards(context) }

    override fun onRowsShown() = focusRows(getItems())

    /** Once [rows] show the first item to be focused, the list scrolls to its row and focuses it; the items are forgotten. */
    fun focusRows(rows: List<LaunchOptions>) {
        // Only ItemHost rows carry an item key. For rows [spacer, card, app A, app B] with
        // focusKeys holding B's key, at is 3.
        val at = rows.indexOfFirst { it is ItemHost && it.item.key in focusKeys }
        val list = adapter.list
        // With no match or no list, the keys stay set, so a later showing of rows can still focus
        // them.
        if (at < 0 || list == null) return
        // The keys are cleared before scrolling, so each applyKeys call focuses at most once.
        focusKind = null
        focusKeys = emptyList()
        list.scrollToPosition(at)
        // Position at may have no view holder until the list lays out after the scroll, so the
        // lookup waits for the next layout; if the lookup still returns null, nothing is focused.
        list.doOnNextLayout {
            // The row takes the focus from a row focused before, and the list stays where it shows the row.
            list.stopScroll()
            list.findViewHolderForAdapterPosition(at)?.itemView?.requestFocusFromTouch()
        }
    }

    /**
     * The floating button of home leads to all apps (the launcher's Navigator); with no apps on home yet (no
     * favorites), a dialog first tells how to add them.
     */
    override fun onFabClick(fab: FloatingActionButton) {
        // Any ItemHost or ExpandableItem row counts as an app on home; rows of other types do not,
        // so a home holding only cards still shows the dialog.
        if (adapter.items.any { it is ItemHost || it is ExpandableItem }) return owner.navigator.navigate()
        val navigator = owner.scope.get(Keys.keyOf(Navigator::class.java), null, null) as Navigator
        // The cast is unchecked because a function type's receiver and result are erased at run
        // time.
        @Suppress("UNCHECKED_CAST")
        (owner.scope.get(Keys.keyOf(MessageSink::class.java), null, null) as MessageSink)
            .newDialog(builderAction = NoFavoritesDialogAction(navigator) as DialogBuilder.Builder.() -> Unit)
    }
}

/**
 * The home list's rows: a spacer, the [offered] cards, a row hosting each widget placed (at its stored height), then a
 * row for each app (its messages bound).
 */
suspend fun AbstractScreen.loadHomeRows(offered: () -> List<FingerprintResult>): LoadResult {
    // Each read switches to the main dispatcher; onScreenShown() is called once for the apps and
    // again for the widgets.
    val apps = withContext(Dispatchers.Main) { feedRepository.onScreenShown().getApps() }
    val widgets = withContext(Dispatchers.Main) { feedRepository.onScreenShown().widgets }
    val cards = withContext(Dispatchers.Main) { offered() }
    // The size passed equals the final row count: one row for each app, widget and card, plus the
    // spacer.
    val builder = ItemListBuilder(apps.size + widgets.size + cards.size + 1)
    builder.add(SpacerItem(dimensionsManager.spacing))
    cards.forEach { builder.add(PromptCardItem(it)) }
    // builder.items.size is the row index the widget takes: after the spacer and two cards, the
    // first widget gets 3 and the next 4.
    widgets.forEach { builder.add(WidgetHeightItem(it, it, builder.items.size, ActionQueue())) }
    for (app in apps) {
        // Each app row goes through notificationHsiManager.bind before it is added, and this is
        // where its messages are bound.
        builder.add(notificationHsiManager.bind(ItemHost(0, app, 0)))
    }
    return LoadResult(builder.items, builder.entries)
}
