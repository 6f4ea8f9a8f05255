/*
 * Declares the launcher's access to installed activities and app shortcuts across users. It covers
 * listing activities, querying shortcuts by user, package or pin state, loading shortcut icons and
 * launching activities and shortcuts. It also registers callbacks for package changes and query
 * results.
 */
package app.core;

import android.content.IntentSender;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.UserHandle;

import java.util.Collection;
import java.util.List;

public interface LauncherAppsService {

    /**
     * Kinds of change passed to ChangeCallback: one addition and three ways an entry leaves, by
     * being disabled, hidden or deleted.
     */
    public enum ChangeType {
        ADD,
        REMOVE_DISABLE,
        REMOVE_HIDE,
        REMOVE_DELETE
    }

    /**
     * Registered through addQueryCallback; receives the package-and-user ids a query produced.
     */
    public interface QueryCallback {
        void onQueryResult(Collection<PackageUserId> result);
    }

    boolean isEnabled();

    Drawable getShortcutIcon(ShortcutInfo shortcutInfo, int density);

    void addChangeCallback(ChangeCallback changeCallback);

    void addQueryCallback(QueryCallback queryCallback);

    Collection<LauncherActivityInfo> getActivityList(PackageUser queryFilter);

    List<LauncherShortcut> getShortcuts();

    Collection<LauncherActivityInfo> getAllActivities();

    IntentSender getStartIntentSender(LauncherActivityInfo launcherActivityInfo);

    LauncherShortcut getShortcut(String packageName, UserHandle userHandle, String shortcutId);

    /**
     * Takes an IconLoader along with the package and user, so the returned entries can be built
     * with their icons.
     */
    Collection<ShortcutEntry> getShortcutEntries(PackageUser packageUser, IconLoader iconLoader);

    void refresh();

    LauncherActivityInfo resolveActivity(ActivityKey componentKey);

    void setPackageHidden(PackageUser packageUser, String shortcutId, boolean hidden);

    /**
     * Four shortcut scopes follow: every user, one user, one package of one user, and pinned
     * shortcuts only.
     */
    Collection<LauncherShortcut> getAllUserShortcuts();

    Collection<LauncherShortcut> getShortcutsForUser(UserHandle userHandle);

    Collection<LauncherShortcut> getShortcutsForPackage(String packageName, UserHandle userHandle);

    Collection<LauncherShortcut> getPinnedShortcuts();

    boolean launchShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle options, UserHandle userHandle);

    void startActivity(ActivityKey componentKey, Rect sourceBounds, Bundle options);

    void startActivityWithBounds(ActivityKey componentKey, Rect sourceBounds, Bundle options);

    /**
     * Registered through addChangeCallback; each call carries the affected ids together with a
     * single ChangeType that covers the whole list.
     */
    public interface ChangeCallback {
        void onChanged(Collection<PackageUserId> list, ChangeType changeType);
    }
}
