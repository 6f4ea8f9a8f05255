// Stands in for the Sesame bridge library's SesameFrontend (ninja.sesame.lib.bridge.v1, not served), the launcher's
// link to the Sesame app; only the members the launcher calls. The link itself (a bound service of the Sesame app) is
// not here, so init answers "not connected" (onDisconnect) and every query answers as unconnected: integration off,
// no results, no shortcuts, no action run, no authorization. Whether the Sesame app is installed the launcher reads
// itself, through the PackageManager (ManagedAppWatcher).
package ninja.sesame.lib.bridge.v1;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import java.util.Collections;
import java.util.List;

public final class SesameFrontend {
    private SesameFrontend() {
    }

    /** Would bind to the Sesame app; without the bridge no link opens: the callback is told it is not connected. */
    public static void init(Context context, SesameInitOnComplete callback) {
        callback.onDisconnect();
    }

    public static void disconnect(Context context) {
    }

    /** Whether the Sesame app has the integration switched on: unknown without the bridge, so false. */
    public static boolean getIntegrationState(Context context) {
        return false;
    }

    public static ShortcutInfo getShortcutInfo(Context context, SesameShortcut shortcut) {
        return null;
    }

    /** No results (null), and the callback is never called. */
    public static SearchResults search(String query, int offset, int suggestions, boolean thin, SuggestOnComplete callback, int limit) {
        return null;
    }

    public static List<SesameShortcut> getRecentApps(int limit) {
        return Collections.emptyList();
    }

    public static List<SesameShortcut> getRecentComponentShortcuts(ComponentName component, boolean thin, int limit) {
        return Collections.emptyList();
    }

    public static List<SesameShortcut> getRecentAppShortcuts(String packageName, boolean thin, int limit) {
        return Collections.emptyList();
    }

    /** Adds no authorization: there is none without the bridge. */
    public static void addPackageAuth(Context context, Intent intent) {
    }

    /** Runs nothing: false, so the caller starts the action's intent itself. */
    public static boolean runAction(Context context, ShortcutAction action) {
        return false;
    }

    public static Intent createAppConfigIntent(ComponentName component) {
        return null;
    }
}
