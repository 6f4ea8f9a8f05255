/*
 * One callback per edit carries all three change sets, so listeners handle additions, updates and
 * removals together.
 */
package app.core;

import java.util.Set;

/** Told by the launcher model, after each edit, which items it added, updated and removed. */
public interface EntryListener {
    void onItemsChanged(Set<? extends LauncherItem> added, Set<? extends LauncherItem> updated, Set<? extends LauncherItem> removed);
}
