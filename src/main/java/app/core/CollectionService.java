/*
 * Building it needs all five lookups to resolve, but it stores none of them and has no members.
 */
package app.core;

/** A service of the app that CollectionServiceFactory builds from its 5 lookups; nothing asks it for more. */
public final class CollectionService {
    public CollectionService(
            CollectionStore store,
            ServiceDependencies dependencies,
            CollectionIndex index,
            CollectionSync sync,
            LauncherAppsService apps) {
    }
}
