/*
 * Connects the launcher to the Sesame shortcut library and gates every library call on three
 * conditions: the tracked companion package is installed, the account is signed in, and the user
 * has seen the permission prompt. Package install and removal events reach EdgePackage, which
 * updates that state, calls updateConnection, and re-registers the promotion and permission home
 * cards. updateConnection only acts on transitions, initializing or disconnecting the library, and
 * the library then reports back through onInit, onConnect and onDisconnect. Query methods check
 * isReady and turn library shortcuts into launcher items through an LRU cache keyed by shortcut
 * id. That cache is cleared when selected preferences change.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.LruCache;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import dralalio.launcher.R;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.util.SwitchCaseException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import ninja.sesame.lib.bridge.v1.SearchResults;
import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;
import ninja.sesame.lib.bridge.v1.SesameShortcut;
import ninja.sesame.lib.bridge.v1.ShortcutAction;
import ninja.sesame.lib.bridge.v1.SuggestOnComplete;

public final class SesameIntegration implements
        SesameInitOnComplete,
        AccountState.ProfileListener,
        SesameApi,
        SharedPreferences.OnSharedPreferenceChangeListener,
        ModelApi
{
    public static final Companion Companion = new Companion(null);

    public final Context context;
    public final AccountState accountState;
    public final ProUpsell launcherSettings;
    public final SharedPreferences preferences;
    public final SesameItemDependencies itemDependencies;
    public final HomeCards homeCards;
    public final UserSource users;
    public final MessageSink dialogHost;
    public final Database database;
    public final ItemStore shortcutRepository;

    /**
     * Has no replay, one extra buffer slot, and drops the oldest value when full, so emitting into
     * it never suspends.
     */
    public final MutableSharedFlow<Boolean> statusChannel = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    public final SharedFlow<Boolean> statusFlow = FlowKt.asSharedFlow(statusChannel);

    /**
     * Set only by the library's onConnect and onDisconnect callbacks, and read by isReady.
     */
    public boolean connected;
    public final EdgePackage edgeState;
    /**
     * Last value computed by updateConnection; the method compares against it so that init or
     * disconnect runs only when the value flips.
     */
    public boolean integrationActive;

    /**
     * Gives each newly cached shortcut item a distinct number; incrementAndGet makes the first one
     * 1.
     */
    public final AtomicInteger idCounter;

    public final Lazy cacheLazy;

    public SesameIntegration(
            ManagedAppWatcher appWatcher, HomeCards homeCards,
            UserSource users, MessageSink dialogHost,
            Database database, ItemStore shortcutRepository,
            Context context, AccountState accountState,
            ProUpsell launcherSettings,
            SharedPreferences preferences,
            SesameItemDependencies itemDependencies)
    {
        this.homeCards = homeCards;
        this.users = users;
        this.dialogHost = dialogHost;
        this.database = database;
        this.shortcutRepository = shortcutRepository;
        this.context = context;
        this.accountState = accountState;
        this.launcherSettings = launcherSettings;
        this.preferences = preferences;
        this.itemDependencies = itemDependencies;

        // edgeState must exist before trackPackage below, since the watcher reports install state
        // through it.
        edgeState = new EdgePackage();
        cacheLazy = LazyKt.lazy(SesameIntegration$CacheFactory.INSTANCE);
        idCounter = new AtomicInteger(0);

        accountState.register(this, false);
        appWatcher.trackPackage(edgeState);

        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onConnect() {
        Logger.INSTANCE.info("onConnect");
        connected = true;
    }

    @Override
    public void onDisconnect() {
        Logger.INSTANCE.info("onDisconnect");
        connected = false;
    }

    @Override
    public boolean handles(FingerprintKey promoKind) {
        switch (promoKind) {
            case SESAME_PRO_PROMOTION: {
                //promote only to non-pro users
                return edgeState.getTracked() && !preferences.getBoolean("dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false) && !accountState.isSignedIn();
            }
            case SESAME_PERMISSION_PROMPT: {
                //require pro user and not seen prompt yet
                return edgeState.getTracked() && !hasSeenPermission() && accountState.isSignedIn();
            }
            default: throw new SwitchCaseException(promoKind);
        }
    }

    @Override
    public FingerprintResult computeFingerprint(FingerprintKey promoKind, FingerprintResult.Builder builder) {
        // Only the title differs between the two cards; icon, button and click action are shared.
        final int titleRes;
        switch (promoKind) {
            case SESAME_PRO_PROMOTION: {
                titleRes = R.string.sesame_pro_promotion_title;
                break;
            }
            case SESAME_PERMISSION_PROMPT: {
                titleRes = R.string.sesame_integration_enable;
                break;
            }
            default: throw new SwitchCaseException(promoKind);
        }

        return FingerprintResult.create(
                builder.context,
                builder,
                titleRes,
                null,
                R.string.button_more,
                null,
                R.drawable.ic_sesame_24dp,
                null,
                0,
                (FingerprintResult card, View v) -> {
                    // Either card opens the enable dialog as an enable request with no callback to
                    // report back to.
                    showEnableDialog(true, null);
                    return Unit.INSTANCE;
                });
    }

    /**
     * Runs after SesameFrontend.init, which receives this object as its completion listener.
     * Re-registering both cards and recomputing the state brings them up to date with the account
     * and package.
     */
    @Override
    public void onInit(InitResult result) {
        requestPermissionPrompt();
        notifyPromotion(this);
        updateConnection();
    }

    /** The integration the user turned on needs the account: signed out, the prompt asks to sign in again. */
    public final void promptSignInIfSignedOut() {
        // Triggers only when everything but the sign-in holds, that is, the companion is installed
        // and the permission was already seen.
        if (edgeState.getTracked() && hasSeenPermission() && !accountState.isSignedIn()) {
            dialogHost.newDialog(true, DialogPolicy.HOME, new SignOutErrorAction(accountState));
        }
    }

    public final void requestPermissionPrompt() {
        homeCards.register(FingerprintKey.SESAME_PERMISSION_PROMPT, this);
    }

    @Override
    public LauncherShortcut createWrappedShortcut(LauncherAppsService launcherApps, SesameShortcut shortcut) {
        // The feature flag is checked first, so with it off no library lookup happens.
        if (!FeatureFlags.sesameEnabled) return null;

        final ShortcutInfo shortcutInfo = SesameFrontend.getShortcutInfo(context, shortcut);
        if (shortcutInfo == null) return null;

        return new ShortcutItemImpl(users, launcherApps, shortcutInfo);
    }

    /**
     * Recomputes whether the integration should run. Example: the companion is installed and the
     * prompt was seen, and the user signs in, so false becomes true and init is called; signing
     * out later flips it back and disconnect is called. Calling it again without a change does
     * nothing.
     */
    public final void updateConnection() {
        boolean oldState = integrationActive;
        integrationActive = edgeState.getTracked() &&
                accountState.isSignedIn() &&
                hasSeenPermission();

        boolean changed = integrationActive != oldState;

        if (!changed) return;

        if (integrationActive) {
            SesameFrontend.init(context, this);
        } else {
            SesameFrontend.disconnect(context);
        }
    }

    @Override
    public boolean setIntegrationEnabled(
            boolean isEnabled,
            ConnectCallback callback)
    {
        // A request that matches the current state is reported as done at once. Otherwise the
        // dialog decides, and false tells the caller the result arrives later through the
        // callback.
        if (isIntegrationActive() == isEnabled) {
            return true;
        }

        // The weak reference lets the callback be garbage collected while the dialog is open, so
        // the listeners must expect it to be cleared.
        showEnableDialog(isEnabled, new WeakReference<ConnectCallback>(callback));
        return false;
    }
    
    public final void showEnableDialog(final boolean isEnabled, final WeakReference<ConnectCallback> callback) {
        // wasEnabled and isProEnabled are captured when the dialog is requested, not when the
        // builder lambda runs, so the buttons reflect the state at that moment.
        final boolean wasEnabled = isIntegrationActive();
        final Context appContext = this.context;
        final boolean isProEnabled = this.accountState.isSignedIn();

        dialogHost.newDialog(true, DialogPolicy.HOME, (builder) -> {
            builder.setTitle(R.string.pref_sesame_integration);

            builder.fullyExpandOnOpen = true;

            final Drawable icon = AppCompatResources.getDrawable(builder.getContext(), R.drawable.sesame_x_niagara);
            // The builder must arrive without a large image; otherwise the lambda throws
            // IllegalStateException.
            if (builder.largeImage == null) {
                builder.largeImage = icon;
                if (edgeState.getTracked()) {
                    final CharSequence baseText = appContext.getText(R.string.sesame_integration_explanation);
                    SpannableStringBuilder posText = new SpannableStringBuilder(baseText);

                    posText.append('\n');
                    DialogExtensionsKt.appendLink(posText, appContext, R.string.button_learn_more,
                            new LinkOpener(appContext, "https://help.homescreen.example/article/20-sesame-integration"));

                    // The permission note and the search gesture hint are added only when a
                    // signed-in user is asked to enable.
                    if (isProEnabled && isEnabled) {
                        final String gestureName = appContext.getString(R.string.pref_search_gesture);
                        final String description = appContext.getString(R.string.sesame_integration_search_gesture_enabled, gestureName);

                        posText.append('\n');
                        posText.append(appContext.getText(R.string.sesame_integration_permission));
                        posText.append(' ');
                        posText.append(description);
                    }

                    builder.setMessage(posText, true);

                    // Example: signed in and currently disabled gives an Enable button wired to
                    // EnableListener; signed in and already enabled gives Keep enabled with no
                    // listener; signed out gives the upgrade button instead of either.
                    if (isProEnabled) {
                        if (wasEnabled) {
                            builder.setPositiveButton(R.string.button_keep_enabled, 0, 0, false, false,
                                    null);
                        } else {
                            builder.setPositiveButton(R.string.button_enable, 0, 0, false, false,
                                    new EnableListener(SesameIntegration.this, callback, null));
                        }
                    } else {
                        builder.setUpgradeButton(launcherSettings, false, false);
                    }
                } else {
                    // Without the companion installed, the dialog only explains the feature and
                    // offers a learn-more action.
                    builder.setMessageRes(R.string.sesame_integration_explanation, false);
                    builder.setPositiveButton(R.string.button_learn_more, 0, 0, false, false,
                            new LearnMoreListener(appContext, null));
                }

                // The negative button always offers the opposite of the state captured when the
                // dialog was requested.
                if (wasEnabled) {
                    builder.setNegativeButton(R.string.button_disable,
                            new DisableListener(SesameIntegration.this, callback, null));
                } else {
                    builder.setNegativeButton(R.string.button_keep_disabled,
                            new KeepDisabledListener(isProEnabled, SesameIntegration.this, null));
                }
            } else {
                throw new IllegalStateException("Check failed.");
            }

            return Unit.INSTANCE;
        });
    }

    @Override
    public SesameShortcutItem getOrCreateShortcut(
            final SesameShortcut shortcut)
    {
        final String sesameId = shortcut.id;
        // Shortcuts without an id cannot be cached and yield null, which the list builders below
        // skip.
        if (sesameId == null) return null;

        SesameShortcutItem cachedItem = getShortcutCache().get(sesameId);
        if (cachedItem != null) return cachedItem;

        // A cache miss creates a new item with the next counter value. After an eviction, the same
        // shortcut id therefore gets a new item with a new number.
        final SesameShortcutItem item = new SesameShortcutItem(shortcut, idCounter.incrementAndGet(),
                this, itemDependencies.payload, itemDependencies.iconProvider);

        getShortcutCache().put(shortcut.id, item);

        return item;
    }

    @Override
    public boolean isIntegrationActive() {
        // Unlike isReady, this ignores the connection flag but also asks the library for its own
        // integration state.
        return integrationActive &&
                accountState.isSignedIn() &&
                SesameFrontend.getIntegrationState(context);
    }

    @Override
    public boolean isIntegrationAvailable() {
        return isReady() && SesameFrontend.getIntegrationState(context);
    }

    @Override
    public SearchResults search(String query) {
        return isReady() ? SesameFrontend.search(query, 0, 0, true, null, 0): null;
    }

    @Override
    public SearchResults searchWithSuggestions(String query, SuggestOnComplete suggestionCallback) {
        return isReady() ? SesameFrontend.search(query, 0, 8, true, suggestionCallback, 4): null;
    }

    @Override
    public List<Integer> getRecentAppIds() {
        // Example: of four recent apps, one without a component name, one whose string fails to
        // parse, and one not in the app table for the current user are dropped, so one id is
        // returned.
        if (!isReady()) return CollectionsKt.emptyList();

        final List<SesameShortcut> appShortcuts = SesameFrontend.getRecentApps(4);
        final long userId = this.users.current();

        final List<Integer> ids = new ArrayList<>();

        for (SesameShortcut shortcut : appShortcuts) {
            final Integer v;

            if (shortcut.componentName != null) {
                final ComponentName componentName = ComponentName.unflattenFromString(shortcut.componentName);
                v = componentName != null ?
                        database.appDao().findId(componentName.getPackageName(), componentName.getClassName(), userId):
                        null;
            } else {
                v = null;
            }

            if (v != null) ids.add(v);
        }

        return ids;
    }

    @Override
    public List<SesameShortcutItem> getComponentShortcuts(final ComponentName componentName) {
        if (!isReady()) return CollectionsKt.emptyList();

        // At most eight recent shortcuts for this component, each converted through the shared
        // cache.
        final List<SesameShortcut> shortcuts = SesameFrontend.getRecentComponentShortcuts(componentName, true, 8);

        final ArrayList<SesameShortcutItem> shortcutItems = new ArrayList<>();

        for (SesameShortcut shortcut : shortcuts) {
            SesameShortcutItem item = getOrCreateShortcut(shortcut);

            if (item != null) shortcutItems.add(item);
        }

        return shortcutItems;
    }

    @Override
    public List<SesameShortcutItem> getShortcuts() {
        if (!isReady()) return CollectionsKt.emptyList();

        // Only app items with showRecent contribute, up to twenty shortcuts each, in repository
        // order. Other items add nothing.
        Iterable<LauncherItem> items = shortcutRepository.listItems();

        ArrayList<SesameShortcut> shortcutList = new ArrayList<>();

        for (LauncherItem item : items) {
            List<SesameShortcut> shortcuts;
            if (item instanceof AppItem && ((AppItem) item).showRecent) {
                ComponentName componentName = ((AppItem) item).getActivity();
                shortcuts = SesameFrontend.getRecentComponentShortcuts(componentName, true, 20);
            } else  {
                shortcuts = CollectionsKt.emptyList();
            }

            CollectionsKt.addAll(shortcutList, shortcuts);
        }

        ArrayList<SesameShortcutItem> shortcutItems = new ArrayList<>();

        // Shortcuts with the same id from different apps resolve to one cached item, so the same
        // object can appear more than once in the result.
        for (SesameShortcut shortcut : shortcutList) {
            SesameShortcutItem item = getOrCreateShortcut(shortcut);

            if (item != null) shortcutItems.add(item);
        }

        return shortcutItems;
    }

    @Override
    public List<SesameShortcut> getRecentAppShortcuts() {
        return isReady() ? SesameFrontend.getRecentAppShortcuts(null, true, 3): CollectionsKt.<SesameShortcut>emptyList();
    }

    public final boolean isReady() {
        // All three conditions are needed: a tracked, signed-in, permission-seen state is not
        // enough until the library has reported onConnect.
        return integrationActive && connected && accountState.isSignedIn();
    }

    public final LruCache<String, SesameShortcutItem> getShortcutCache() {
        // The first access runs CacheFactory, and later accesses return the same LruCache
        // instance.
        return (LruCache<String, SesameShortcutItem>) cacheLazy.getValue();
    }

    public final boolean hasSeenPermission() {
        return preferences.getBoolean("dralalio.launcher.key.SESAME_PERMISSION_SEEN", false);
    }

    @Override
    public SharedFlow<Boolean> getStatusFlow() {
        return statusFlow;
    }

    @Override
    public void startIntent(Intent intent) {
        if (!isReady()) return;

        // Package authorization is attached before launch so the started activity receives it.
        SesameFrontend.addPackageAuth(context, intent);

        context.startActivity(intent);
    }

    @Override
    public void launchShortcut(@SuppressWarnings("NullableProblems") SesameShortcut shortcut) {
        if (!isReady()) return;

        final ShortcutAction action = ActionPicker.pick(shortcut.actions);

        // The library tries the chosen action first. Only if that returns false is a copy of the
        // action's intent started as a new task through startIntent, which checks readiness again
        // and attaches authorization.
        if (!SesameFrontend.runAction(context, action)) {
            Intent intent = new Intent(action.intent);
            LauncherUtils.withNewTask(intent, false, 1);
            startIntent(intent);
        }
    }

    @Override
    public Intent getAppConfigIntent(ActivityKey query) {
        // Requires the package to be allowed for this user in addition to readiness.
        return isReady() && users.isPackageAllowed(query.getComponent().getPackageName()) ?
                SesameFrontend.createAppConfigIntent(query.getComponent()):
                null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (Intrinsics.areEqual(key, "dralalio.launcher.key.SYSTEM_STATE") ||
                Intrinsics.areEqual(key, "dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH"))
        {
            // Cached items are built with the icon provider. Clearing the whole cache when either
            // key changes makes the next lookup create new items.
            getShortcutCache().evictAll();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final void notifyPromotion(SesameIntegration sesame) {
        sesame.homeCards.register(FingerprintKey.SESAME_PRO_PROMOTION, sesame);
    }

    public final class EdgePackage extends ManagedAppWatcher.TrackedPackage {
        public EdgePackage() {
            super("ninja.sesame.app.edge");
        }

        @Override
        public void markTracked() {
            // The tracked flag must be set before updateConnection, which reads it.
            setTracked(true);
            updateConnection();
            notifyPromotion(SesameIntegration.this);
            requestPermissionPrompt();
            // If the user had enabled the integration before and is now signed out, this asks them
            // to sign in again.
            promptSignInIfSignedOut();
        }

        @Override
        public void markUntracked() {
            setTracked(false);

            // Removing the companion resets both flags, so a reinstall shows the permission prompt
            // and the promotion again. Each flag is written only when it is currently set.
            if (hasSeenPermission()) {
                SettingsWriter.putBoolean(preferences, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", false);
            }

            if (preferences.getBoolean("dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false)) {
                SettingsWriter.putBoolean(preferences, "dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", false);
            }

            // This turns the integration off if it was running and lets both cards re-evaluate
            // handles, which now returns false.
            updateConnection();
            notifyPromotion(SesameIntegration.this);
            requestPermissionPrompt();
        }
    }
}
