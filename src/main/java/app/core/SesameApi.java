/*
 * Declares the calls the launcher makes on the Sesame integration and keeps the bridge library's
 * types at the edge. Searches return its SearchResults. Its SesameShortcut becomes a launcher item
 * through getOrCreateShortcut, or through createWrappedShortcut given a LauncherAppsService.
 * Enabling can finish later, through the ConnectCallback, rather than in the return value.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;

import java.util.List;

import kotlinx.coroutines.flow.SharedFlow;
import ninja.sesame.lib.bridge.v1.SearchResults;
import ninja.sesame.lib.bridge.v1.SesameShortcut;
import ninja.sesame.lib.bridge.v1.SuggestOnComplete;

/**
 * The launcher's side of the Sesame integration (SesameIntegration): whether it is on, its search and recent items,
 * and launching Sesame shortcuts.
 */
public interface SesameApi {
    LauncherShortcut createWrappedShortcut(LauncherAppsService launcherApps, SesameShortcut shortcut);

    /** True when nothing had to change; false when a dialog asks the user, who answers through the callback. */
    boolean setIntegrationEnabled(boolean isEnabled, ConnectCallback callback);

    SesameShortcutItem getOrCreateShortcut(SesameShortcut shortcut);

    boolean isIntegrationActive();

    boolean isIntegrationAvailable();

    SearchResults search(String query);

    SearchResults searchWithSuggestions(String query, SuggestOnComplete suggestionCallback);

    /** App-table ids of the apps Sesame used recently. */
    List<Integer> getRecentAppIds();

    List<SesameShortcutItem> getComponentShortcuts(ComponentName componentName);

    List<SesameShortcutItem> getShortcuts();

    List<SesameShortcut> getRecentAppShortcuts();

    /**
     * Because this is a SharedFlow, a new collector receives only the values held in its replay
     * buffer and then later emissions. Collecting it never ends on its own.
     */
    SharedFlow<Boolean> getStatusFlow();

    void startIntent(Intent intent);

    void launchShortcut(SesameShortcut shortcut);

    Intent getAppConfigIntent(ActivityKey query);
}
