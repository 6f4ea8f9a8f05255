/*
 * Drives the launcher's item list and the screen shown around it. It owns the RecyclerView
 * adapter, swaps the current screen through transitionTo, and publishes each new screen's key
 * through LiveData. The screen-opening methods build a screen object from injected bundles and
 * pass it to transitionTo. Item changes arrive either as whole lists through submitItems or as
 * package entries batched into one main-thread dispatch. Feed and expand-state callbacks are
 * registered in the constructor, and homeScreen, sheet and currentScreen are used without null
 * checks, so they must be set before those callbacks or any transition run.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ItemListPresenter implements
        HomeScreenListener, ExpandState.UpdateListener, ScreenCallbacks {

    public final LauncherComponent owner;
    public final ItemAdapter adapter;
    public final DataBundle dataSource;
    public final ScreenParams params;
    public final DataSource feed;
    public final ListenerHub listenerHub;
    public final ServiceBundle serviceBundle;
    public final SettingsStore settings;
    /**
     * Never null once screens are in use: transitionTo and getCurrentState call methods on it
     * directly.
     */
    public AbstractScreen currentScreen;
    /**
     * True only while transitionTo swaps screens and moves the scope; it is cleared before the new
     * screen refreshes.
     */
    public boolean transitioning;
    public HomeScreen homeScreen;
    public AppDrawerPage sheet;
    /**
     * Each listener is told about every transitionTo call, including calls that end up changing
     * nothing.
     */
    public final Collection<UpdateListener> listeners;
    public final UpdateQueue<PendingUpdate> pendingUpdates;
    public final ScreenLifecycle lifecycleOwner;
    public boolean attached;
    public final ItemTouchHelper.Callback touchHelper;
    /**
     * Entries waiting for the posted dispatchRunnable; when it is empty, the next queued entry
     * starts a new batch.
     */
    public List<PackageUser> pendingItems;
    public final Handler mainHandler;
    public final MutableLiveData<ItemKind> stateLiveData;
    /**
     * The same object as stateLiveData, exposed only as LiveData so observers can read the screen
     * key but not set it.
     */
    public final LiveData<ItemKind> publicState;
    public final Runnable dispatchRunnable;
    public final StateHolder state;
    public final Transitions transitionHelper;
    public final DiffHelper diffHelper;

    public interface UpdateListener {
        void onUpdated();
    }

    /**
     * Only stores the collaborators and builds the adapter, touch callback, queue and main-thread
     * handler; no screen is assigned here.
     */
    public ItemListPresenter(
        LauncherComponent launchContext,
        ScreenLifecycle lifecycle,
        StateHolder viewStateVal,
        Transitions eventActions,
        DataBundle dataSourceVal,
        ScreenParams paramsVal,
        DataSource feedVal,
        ListenerHub listenerHubVal,
        DiffHelper diffHelperVal,
        ServiceBundle serviceBundleVal,
        SettingsStore settingsVal,
        ItemFactory mItemFactory,
        PreferenceStore prefs,
        ResourceProvider mResourceProvider,
        ExpandState expandState
    ) {
        this.owner = launchContext;
        this.lifecycleOwner = lifecycle;
        this.params = paramsVal;
        this.dataSource = dataSourceVal;
        this.feed = feedVal;
        this.listenerHub = listenerHubVal;
        this.diffHelper = diffHelperVal;
        this.settings = settingsVal;
        this.serviceBundle = serviceBundleVal;
        this.state = viewStateVal;
        this.transitionHelper = eventActions;
        adapter = new ItemAdapter(launchContext, prefs, this, mItemFactory, mResourceProvider);
        attached = true;
        touchHelper = new ItemTouchCallback(adapter, prefs, 0, 0, 12);
        pendingUpdates = new UpdateQueue<>();
        pendingItems = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        stateLiveData = new MutableLiveData<>();
        publicState = stateLiveData;
        dispatchRunnable = new DispatchRunnable(this, 4);
        listeners = new ArrayList<>();
        // Registers this object so it receives expand-state and feed callbacks from
        // construction on.
        expandState.listeners.add(this);
        feed.addListener(this);
    }

    @Override
    public void queueItem(PackageUser filter, boolean animate) {
        // Entries queued without animation are dropped.
        if (!animate) return;
        // Schedule a single dispatch for the first item of a batch
        if (pendingItems.isEmpty()) {
            mainHandler.post(dispatchRunnable);
        }
        pendingItems.add(filter);
    }

    public final boolean refreshScreen() {
        // The first argument is null and the rest are taken from dataSource; the result is false
        // if that screen is already current.
        ScreenRequest request = new ScreenRequest(
                null,
                dataSource.payload,
                dataSource.listenerHub,
                dataSource.iconShapeManager,
                dataSource.iconPackManager,
                dataSource.clockProvider
        );
        return transitionTo(request);
    }

    public final void requestRefresh(final boolean animate) {
        DiffHelper helper = diffHelper;
        // With no items in the store yet, DiffLaunchBlock runs in a coroutine; otherwise a
        // DiffTask is posted with the queue's old and new lists and the executor is scheduled.
        if (helper.store.getState().items.isEmpty()) {
            BuildersKt.launch(helper.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DiffLaunchBlock(helper));
        } else {
            DiffQueue queue = helper.queue;
            DiffTask task = new DiffTask(animate, queue.oldItems, queue.newItems);
            helper.post(task);
            helper.executor.schedule(8L, true);
        }
    }

    public final void enqueueTransition(LauncherItem item, IconPackResources iconPackResources) {
        ServiceBundle bundle = serviceBundle;
        transitionTo(new ItemScreen(iconPackResources, item, bundle.payload, bundle.listenerHub,
                bundle.iconShapeManager, bundle.iconPackManager, bundle.clockProvider, bundle.looperHolder, bundle.scope, bundle.messageSink));
    }

    @Override
    public void onLoadStateChanged(
            ItemChangeSet set,
            List<? extends LauncherItem> oldList,
            List<? extends LauncherItem> newList,
            Collection<? extends LauncherItem> adds,
            Collection<? extends LauncherItem> removes,
            boolean delayed,
            boolean removed
    ) {
        // Only non-removal change sets whose state is 1 move focus and open search.
        if (!removed && set.state == 1) {
            TransitionKind kind = TransitionKind.FOCUS;
            int rawValue = set.key;

            // Low 24 bits hold the id, the top byte the category
            int id = rawValue & 0xFFFFFF;
            // The unsigned shift keeps the category non-negative. For example, key 0x05000010
            // gives id 16 and category 5.
            int category = rawValue >>> 24;
            List<EntryKey> keys = Collections.singletonList(new EntryKey(id, category));
            getHomeScreen().applyKeys(kind, keys);
            AppDrawerPage sheet = getSheet();
            if (sheet.isShowingSearch()) {
                sheet.openSearch();
            } else {
                // A search that is not showing yet is flagged so it can be opened later, instead
                // of being opened now.
                sheet.pendingSearch = true;
            }
        }
    }

    @Override
    public void expireTimedItems() {
        long currentTime = System.currentTimeMillis();
        int index = 0;
        // index follows the adapter position of every entry, so entries that are not ItemBinder
        // still advance it.
        for (LaunchOptions item : adapter.items) {
            int i = index + 1;
            if (!(item instanceof ItemBinder)) {
                index = i;
                continue;
            }
            ItemBinder binder = (ItemBinder) item;
            ItemTimer timer = binder.matcher.getTimedState().timer;
            boolean isExpired;
            if (timer == null) {
                isExpired = false;
            } else {
                // An item with no timer never expires, and one whose expiresAt equals the current
                // time has not expired yet.
                isExpired = currentTime > timer.expiresAt;
            }
            if (isExpired) {
                adapter.refreshItem(index, 3);
            }
            index = i;
        }
    }

    public final boolean openSearch() {
        ScreenParams paramsVal = params;
        HomeScreen homeScreen = getHomeScreen();
        return transitionTo(new SearchSuggestionsPresenter(homeScreen, paramsVal.payload, paramsVal.serviceConfig, paramsVal.textUtils, paramsVal.appWatcher, paramsVal.historyStore, paramsVal.model, paramsVal.analytics, paramsVal.listenerHub, paramsVal.database, paramsVal.toolbarDelegate, paramsVal.resolver, paramsVal.enqueueCallback, paramsVal.iconShapes));
    }

    /** Shows the widget picker, which adds to the launcher's custom widget; back leads to the screen shown now. */
    public final boolean openWidgetPicker() {
        // The callback is looked up in the owner's scope by its class key before the picker is
        // built.
        WidgetCallback callback = (WidgetCallback) owner.getScope().get(Keys.keyOf(WidgetCallback.class), null, null);
        return transitionTo(new WidgetPickerPage(PreviewSupport.currentApi(), getCurrentScreen(), false, dataSource.payload,
                callback, dataSource.payload, owner.managedAppWatcher, owner.widgetManager));
    }

    public final boolean applyScreen() {
        // Returns to the home screen, or returns false if it is already current.
        return transitionTo(getHomeScreen());
    }

    public final void submitItems(List<? extends LaunchOptions> items, boolean animate) {
        ItemAdapter adapter = this.adapter;
        // The first list fills an empty adapter with a single insert starting at position 0.
        if (adapter.items.isEmpty()) {
            adapter.items = items;
            int count = items.size();
            adapter.updates.onInserted(0, count);
        } else if (animate) { // Replace the whole list without diffing
            int size = adapter.items.size();
            adapter.updates.onRemoved(0, size);
            adapter.items = items;
            int itemCount = items.size();
            adapter.updates.onInserted(0, itemCount);
        } else {
            List<? extends LaunchOptions> oldList = adapter.items;
            ItemAdapter.DiffCallback cb = new ItemAdapter.DiffCallback(oldList, items);
            // Without animation, DiffUtil works out the smallest set of moves, inserts and
            // removals between the old and new lists, and the adapter applies them.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(cb);
            adapter.submitDiff(items, diffResult);
        }
    }

    public final boolean transitionTo(AbstractScreen screen) {
        // Listeners are notified before the equality check, so they run even when the call returns
        // false.
        for (UpdateListener listener : listeners) {
            listener.onUpdated();
        }
        // Returns false if the screen is already current, so nothing is refreshed and no state is
        // published.
        if (Intrinsics.areEqual(getCurrentScreen(), screen)) return false;
        // Guards the scope swap against a second transition started from inside it.
        if (transitioning) throw new IllegalArgumentException("Updated screen during screen transition");
        transitioning = true;
        getCurrentScreen().clearPendingRefresh();
        if (getCurrentScreen().isExpandable()) {
            // The old screen's scope is cancelled before the new screen attaches its own, so only
            // the current screen keeps a live scope.
            getCurrentScreen().cancelScope();
        }
        currentScreen = screen;
        if (screen.isExpandable()) {
            screen.attachScope();
        }
        transitioning = false;
        getCurrentScreen().refresh();
        getCurrentScreen().reload();
        // LiveData.setValue must run on the main thread, so transitionTo has to be called there.
        stateLiveData.setValue(getCurrentState());
        return true;
    }

    @Override
    public void onSelectionChanged(Set<? extends LauncherItem> newSelection, Set<? extends LauncherItem> oldSelection, Set<? extends LauncherItem> currentSelection) { }

    @Override
    public void onPause() {}

    @Override
    public boolean onTextEntered(InputField field, CharSequence text) {
        return false;
    }

    @Override
    public void onScreenEvent(ScreenEvents.Event event) {}

    public final void notifyItemChanged(int index) {
        // Reports one changed item at index, with no payload.
        adapter.updates.onChanged(index, 1, null);
    }

    /**
     * direction is a 1-based count of focusable, non-spacer items with a bound ItemHolder, counted
     * from the request's position (or 0 when it has none).
     */
    public final void moveFocus(FocusRequest request, int direction) {
        int times = 1;
        if (direction <= 0) {
            // A direction of 0 or less has no matching item and is rejected.
            throw new IllegalArgumentException("Failed requirement.");
        }
        Integer position = request.getPosition();
        int start = position != null ? position : 0;

        List<? extends LaunchOptions> items = adapter.items;
        int dataSize = items.size();

        int count = times;
        for (int i = start; i < dataSize; i++) {
            LaunchOptions data = items.get(i);
            // Positions without a bound view holder, such as off-screen ones, are skipped and not
            // counted.
            RecyclerView.ViewHolder hold = request.recyclerView.findViewHolderForAdapterPosition(i);
            ItemHolder ihold = hold instanceof ItemHolder ? (ItemHolder) hold : null;

            if (ihold != null) {
                View view = ihold.itemView;
                if (!(data instanceof SpacerItem) && view.isFocusable()) {
                    if (count == direction) {
                        // For example, with start 0 and direction 2, where position 0 is
                        // focusable, 1 is a spacer and 2 is focusable, position 2 is bound. If no
                        // item matches, nothing happens.
                        data.bindView(owner, ihold, view);
                        break;
                    }
                    count++;
                }
            }
        }
    }

    public final HomeScreen getHomeScreen() {
        return homeScreen;
    }

    public final AbstractScreen getCurrentScreen() {
        AbstractScreen screen = currentScreen;
        if (screen != null) return screen;
        return null;
    }

    public final AppDrawerPage getSheet() {
        AppDrawerPage page = sheet;
        if (page != null) return page;
        return null;
    }

    public final ItemKind getCurrentState() {
        // The key published to stateLiveData after each transition.
        return getCurrentScreen().screenKey;
    }
}
