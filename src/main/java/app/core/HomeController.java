package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the launcher's list: which screen it shows (the start screen, home, all apps, search or an item's screen),
 * and that screen's rows in the adapter. LauncherComponent gives it its start screen, home screen and all-apps page
 * and registers it with the home activity's lifecycle callbacks.
 */
public final class HomeController implements ScreenManager, HomeScreen, HomeScreenListener {
    public final LauncherComponent owner;
    public final ItemAdapter adapter;
    public final ScreenLifecycle lifecycleOwner;
    public final SettingsStore settings;
    public final AppDrawerParams appSettings;
    public final ListenerHub transitionFactory;
    /** The kind of the screen shown, published after each switch. */
    public final MutableLiveData<ItemKind> stateLiveData = new MutableLiveData<>();
    /** The home screen's own adapter; nothing makes one yet. */
    public Object homeScreenAdapter;
    public AbstractScreen currentScreen;
    public Transaction transaction;
    public AppDrawerPage sheet;
    /** The search screen, once one is made (SearchSuggestionsPresenter waits in pending/). */
    public AbstractScreen search;
    public boolean transitioning;

    public HomeController(LauncherComponent owner, ItemAdapter adapter, ScreenLifecycle lifecycleOwner,
            SettingsStore settings, AppDrawerParams appSettings, ListenerHub transitionFactory) {
        this.owner = owner;
        this.adapter = adapter;
        this.lifecycleOwner = lifecycleOwner;
        this.settings = settings;
        this.appSettings = appSettings;
        this.transitionFactory = transitionFactory;
    }

    /** The sections of the home list that can be hidden. */
    private final HomeState homeState = new HomeState();

    public HomeState getState() {
        return homeState;
    }

    /** The shown screen loads its rows anew. */
    public void requestRefresh(boolean animate) {
        getCurrentScreen().reload();
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public AppDrawerPage getSheet() {
        return sheet;
    }

    @Override
    public AbstractScreen getCurrentScreen() {
        return currentScreen;
    }

    @Override
    public ItemKind getCurrentState() {
        return getCurrentScreen().screenKey;
    }

    /**
     * The old screen drops its pending refresh and its scope before the new one gets a scope, shows the rows it has
     * and loads them anew; then the new kind is published. An equal screen changes nothing.
     */
    @Override
    public boolean transitionTo(AbstractScreen screen) {
        if (Intrinsics.areEqual(getCurrentScreen(), screen)) {
            return false;
        }
        if (transitioning) {
            throw new IllegalArgumentException("Updated screen during screen transition");
        }
        transitioning = true;
        getCurrentScreen().clearPendingRefresh();
        if (getCurrentScreen().isExpandable()) {
            getCurrentScreen().cancelScope();
        }
        currentScreen = screen;
        if (screen.isExpandable()) {
            screen.attachScope();
        }
        transitioning = false;
        screen.refresh();
        screen.reload();
        stateLiveData.setValue(getCurrentState());
        return true;
    }

    @Override
    public boolean applyScreen() {
        return transitionTo(getTransaction());
    }

    @Override
    public boolean openSearch() {
        return search != null && transitionTo(search);
    }

    /**
     * Into an empty adapter the rows are inserted; with animate the old rows are removed and the new inserted;
     * otherwise the change is worked out row by row.
     */
    @Override
    public void submitItems(List<? extends LaunchOptions> items, boolean animate) {
        ItemAdapter adapter = this.adapter;
        if (adapter.items.isEmpty()) {
            adapter.items = items;
            adapter.updates.onInserted(0, items.size());
        } else if (animate) {
            adapter.updates.onRemoved(0, adapter.items.size());
            adapter.items = items;
            adapter.updates.onInserted(0, items.size());
        } else {
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemAdapter.DiffCallback(adapter.items, items));
            adapter.submitDiff(items, diff);
        }
    }
}
