/*
 * Receives six services through its constructor, in an order that WorkspaceSyncFactory follows by
 * position.
 */
package app.core;

import android.content.Context;

/** A service of the app that WorkspaceSyncFactory builds from its 6 lookups; nothing asks it for more. */
public final class WorkspaceSync {
    public WorkspaceSync(
            AppScope scope,
            Context context,
            DependencyTypeEight eight,
            AppDataStore store,
            DependencyTypeFive five,
            DependencyTypeThirteen thirteen) {
    }
}
