/*
 * Base class for a launcher screen: a Payload delivers the shared collaborators, and the screen
 * holds its item list and placeholder entries and gives subclasses hooks that do nothing by
 * default. attachScope joins the screen to the feed repository and to dimensionsManager.children
 * and starts a main-dispatcher coroutine scope; cancelScope undoes all three. refresh pushes state
 * outward in a fixed order: scroll manager, then decorations, then the item list to the presenter.
 * Equality and hashing use screenKey alone, so two instances with the same key count as the same
 * screen in children, in registrations and in the current-screen check.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Lazy;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExceptionsKt;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public abstract class AbstractScreen extends ScreenBase implements DialogParams.Listener {
    public final ItemKind screenKey;
    public final Lazy<ItemListPresenter> screenManagerLazy;
    public final AbstractScreen parent;
    public final Lazy<ScrollManager> scrollManagerLazy;
    public final Context context;
    public final SharedPreferences sharedPreferences;
    public final ScreenDecorationsManager screenDecorationsManager;
    public final DataSource feedRepository;
    public final DialogParams dimensionsManager;
    public final NotificationHsiManager notificationHsiManager;
    /**
     * Starts as the shared empty list; getItems hands it out uncast-checked and uncopied.
     */
    public List<? extends LaunchOptions> items;
    public final boolean expandable;
    /**
     * Published to scrollManager.itemsLiveData by applyVisibility whenever this non-dialog screen
     * is current.
     */
    public List<ItemListBuilder.Entry> placeholderItems;
    /**
     * Only cleared in this class, through clearPendingRefresh.
     */
    public boolean pendingRefresh;
    public final boolean visible;
    /**
     * Null until attachScope runs, so getScope and cancelScope depend on attachScope having been
     * called first.
     */
    public CoroutineScope scope;

    /**
     * Bundles the eight collaborators that every screen constructor copies into its own fields,
     * with value-style equality, hashing and printing over all eight.
     */
    public static final class Payload {
        public final Context context;
        public final SharedPreferences sharedPreferences;
        public final Lazy<ItemListPresenter> screenManagerLazy;
        public final Lazy<ScrollManager> scrollManagerLazy;
        public final ScreenDecorationsManager screenDecorationsManager;
        public final DataSource feedRepository;
        public final DialogParams dimensionsManager;
        public final NotificationHsiManager notificationHsiManager;

        public Payload(Context context, SharedPreferences sharedPreferences, Lazy<ItemListPresenter> screenManagerLazy, Lazy<ScrollManager> scrollManagerLazy, ScreenDecorationsManager screenDecorationsManager, DataSource feedRepository, DialogParams dimensionsManager, NotificationHsiManager notificationHsiManager) {
            this.context = context;
            this.sharedPreferences = sharedPreferences;
            this.screenManagerLazy = screenManagerLazy;
            this.scrollManagerLazy = scrollManagerLazy;
            this.screenDecorationsManager = screenDecorationsManager;
            this.feedRepository = feedRepository;
            this.dimensionsManager = dimensionsManager;
            this.notificationHsiManager = notificationHsiManager;
        }

        /**
         * The lazy builds the presenter on its first call; later calls return the same instance.
         */
        public final ItemListPresenter getScreenManager() {
            return screenManagerLazy.getValue();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Payload)) {
                return false;
            }
            Payload payload = (Payload) other;
            if (!Intrinsics.areEqual(this.context, payload.context)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.sharedPreferences, payload.sharedPreferences)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.screenManagerLazy, payload.screenManagerLazy)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.scrollManagerLazy, payload.scrollManagerLazy)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.screenDecorationsManager, payload.screenDecorationsManager)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.feedRepository, payload.feedRepository)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dimensionsManager, payload.dimensionsManager)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.notificationHsiManager, payload.notificationHsiManager)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the field hashes with the usual multiplier 31, starting from context: with
            // context hash 1 and sharedPreferences hash 2 the first step gives 1*31+2 = 33, which
            // is then multiplied by 31 before the next field is added. Each field is dereferenced,
            // so a null field throws NullPointerException here even though equals accepts nulls.
            return this.notificationHsiManager.hashCode() + ((this.dimensionsManager.hashCode() + ((this.feedRepository.hashCode() + ((this.screenDecorationsManager.hashCode() + ((this.scrollManagerLazy.hashCode() + ((this.screenManagerLazy.hashCode() + ((this.sharedPreferences.hashCode() + (this.context.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
        }

        @Override
        public String toString() {
            StringBuilder m = new StringBuilder("Payload(context=");
            m.append(this.context);
            m.append(", sharedPreferences=");
            m.append(this.sharedPreferences);
            m.append(", screenManagerLazy=");
            m.append(this.screenManagerLazy);
            m.append(", scrollManagerLazy=");
            m.append(this.scrollManagerLazy);
            m.append(", screenDecorationsManager=");
            m.append(this.screenDecorationsManager);
            m.append(", feedRepository=");
            m.append(this.feedRepository);
            m.append(", dimensionsManager=");
            m.append(this.dimensionsManager);
            m.append(", notificationHsiManager=");
            m.append(this.notificationHsiManager);
            m.append(')');
            return m.toString();
        }
    }

    /**
     * The hooks from here to canExpand are defaults for subclasses: they do nothing or return null
     * or false.
     */
    public ScreenBehavior getDefaultBehavior() {
        return null;
    }

    public void onFabHidden(FloatingActionButton fab) {
    }

    public void onFabShown(FloatingActionButton fab) {
    }

    public boolean onFabScroll(FloatingActionButton fab, float deltaY) {
        return false;
    }

    public boolean onKeyEvent(int keyCode, int event) {
        return false;
    }

    @Override
    public void onDimensionsAttached(DialogParams view) {
    }

    @Override
    public void onScreenHidden() {
    }

    @Override
    public void onScreenShown() {
    }

    @Override
    public void onScrollAttached(DialogParams view) {
    }

    @Override
    public void onItemsChanged(ItemChangeSet changeSet, List<? extends LauncherItem> itemsBefore, List<? extends LauncherItem> currentItems, Collection<? extends LauncherItem> addedItems, Collection<? extends LauncherItem> removedItems, boolean isInitial) {
    }

    /**
     * Always true, because the constructor fixes it, while canExpand separately defaults to false.
     */
    public boolean isExpandable() {
        return this.expandable;
    }

    public Drawable getPlaceholderIcon() {
        return null;
    }

    public boolean canExpand() {
        return false;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Copies each collaborator out of the payload, so the Payload object itself is not kept. items
     * and placeholderItems both start as the Kotlin EmptyList singleton, and expandable and
     * visible are fixed to true.
     */
    public AbstractScreen(Payload payload, ItemKind screenKey, int[] unreadBadgeIds, boolean enabled, AbstractScreen parent) {
        super(unreadBadgeIds, enabled);
        this.screenKey = screenKey;
        this.parent = parent;
        this.screenManagerLazy = payload.screenManagerLazy;
        this.scrollManagerLazy = payload.scrollManagerLazy;
        this.context = payload.context;
        this.sharedPreferences = payload.sharedPreferences;
        this.screenDecorationsManager = payload.screenDecorationsManager;
        this.feedRepository = payload.feedRepository;
        this.dimensionsManager = payload.dimensionsManager;
        this.notificationHsiManager = payload.notificationHsiManager;
        EmptyList emptyItems = EmptyList.INSTANCE;
        this.items = emptyItems;
        this.expandable = true;
        // The placeholder list starts as the same shared empty list as the items.
        this.placeholderItems = emptyItems;
        this.visible = true;
    }

    // Set bits of defaultsMask select the default value for the badge ids (4), the flag (8) and the parent (0x10).
    public AbstractScreen(Payload payload, ItemKind screenKey, int[] unreadBadgeIds, boolean enabled, AbstractScreen parent, int defaultsMask) {
        // Example: with mask 0x14 the badge ids become an empty array and the parent becomes the
        // presenter's current screen, while enabled is passed through. Bit 0x10 resolves the
        // presenter lazy during construction.
        this(payload, screenKey, (defaultsMask & 4) != 0 ? new int[0] : unreadBadgeIds,
                (defaultsMask & 8) != 0 ? false : enabled,
                (defaultsMask & 0x10) != 0 ? payload.getScreenManager().getCurrentScreen() : parent);
    }

    public void clearPendingRefresh() {
        this.pendingRefresh = false;
    }

    /**
     * A root screen (no parent) asks the presenter to applyScreen; otherwise it transitions to the
     * parent. In both cases the presenter's result is returned.
     */
    public boolean navigateBack() {
        return this.parent == null ? getScreenManager().applyScreen() : getScreenManager().transitionTo(this.parent);
    }

    public final ItemListPresenter getScreenManager() {
        return this.screenManagerLazy.getValue();
    }

    /**
     * The cancellation message names the screen through toString, for example "Scope of
     * Ls(st=KEY)". Removal from children and unregistering rely on equals, so they match any
     * screen with the same key.
     */
    public void cancelScope() {
        CoroutineScopeKt.cancel(getScope(), ExceptionsKt.CancellationException("Scope of " + this, null));
        this.dimensionsManager.children.remove(this);
        this.feedRepository.unregister(this);
    }

    public final CoroutineScope getScope() {
        return this.scope;
    }

    public final boolean isScopeActive() {
        // Uses equals, so another instance with the same screenKey being current also makes this
        // true.
        if (Intrinsics.areEqual(getScreenManager().getCurrentScreen(), this)) {
            return true;
        }
        return false;
    }

    /**
     * Registers with the feed repository first, then creates the scope, then joins
     * dimensionsManager.children. cancelScope reverses each step.
     */
    public void attachScope() {
        this.feedRepository.register(this);
        this.scope = CoroutineScopeKt.MainScope();
        this.dimensionsManager.children.add(this);
    }

    public final ScrollManager getScrollManager() {
        return this.scrollManagerLazy.getValue();
    }

    /**
     * Unchecked cast of the field's wildcard list; callers get the live list, not a copy.
     */
    public List<LaunchOptions> getItems() {
        return (List<LaunchOptions>) this.items;
    }

    /**
     * applyVisibility runs first so the scroll manager is set up for this screen before
     * decorations are applied and the items are submitted to the presenter.
     */
    public void refresh() {
        applyVisibility();
        this.screenDecorationsManager.apply(this);
        getScreenManager().submitItems(getItems(), true);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof AbstractScreen) {
            if (this.screenKey == ((AbstractScreen) other).screenKey) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only screenKey, matching equals; Objects.hash of a null key gives 31*1+0 = 31.
        return Objects.hash(this.screenKey);
    }

    @Override
    public String toString() {
        // Prints only the key, for example "Ls(st=KEY)", which also appears in cancelScope's
        // cancellation message.
        StringBuilder m = new StringBuilder("Ls(st=");
        m.append(this.screenKey);
        m.append(')');
        return m.toString();
    }

    /**
     * The reset happens for every screen, but the rest runs only while this screen is the
     * presenter's current one.
     */
    public final void applyVisibility() {
        getScrollManager().reset();
        if (isScopeActive()) {
            ScrollManager scrollManager = getScrollManager();
            if (this instanceof DialogScreen) {
                // Entering dialog mode swaps the live data to the default items once; while
                // already in dialog mode nothing is touched.
                if (!scrollManager.dialogMode) {
                    // setValue is skipped when the current value already equals the target (list
                    // equality, not identity), which avoids redundant observer notifications.
                    if (!Intrinsics.areEqual(scrollManager.itemsLiveData.getValue(), scrollManager.defaultItems)) {
                        scrollManager.itemsLiveData.setValue(scrollManager.defaultItems);
                    }
                    scrollManager.dialogMode = true;
                }
            } else {
                // A normal screen records itself as the scroll manager's screen and leaves dialog
                // mode before publishing its placeholders, under the same equality guard.
                scrollManager.screen = this;
                scrollManager.dialogMode = false;
                if (!Intrinsics.areEqual(scrollManager.itemsLiveData.getValue(), this.placeholderItems)) {
                    scrollManager.itemsLiveData.setValue(this.placeholderItems);
                }
            }
        }
    }
}
