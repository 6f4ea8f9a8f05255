/*
 * Supplies a stateless factory function that, when invoked with a scope as its first argument,
 * resolves each Payload dependency and returns a freshly built LauncherItem.Payload on every call.
 */
package app.core;

import android.content.Context;

import dralalio.launcher.savesystem.Database;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds LauncherItem.Payload from seven scope lookups, including the savesystem
 * Database.
 */
public final class LaunchPayloadFactory extends Lambda implements Function2 {
    public static final LaunchPayloadFactory INSTANCE = new LaunchPayloadFactory();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope factory = (Scope) obj;
        FactoryArgs it = (FactoryArgs) obj2;
        // Arguments are evaluated left to right, so lookups run in the order Context,
        // ItemSyncScheduler, IconCacheWatcher, Database, IconShapeManager, AppScope, UserSource. A
        // returned object of the wrong type fails its cast with ClassCastException.
        LauncherItem.Payload launchPayload = new LauncherItem.Payload((Context) factory.get(Keys.keyOf(Context.class), null, null), (ItemSyncScheduler) factory.get(Keys.keyOf(ItemSyncScheduler.class), null, null), (IconCacheWatcher) factory.get(Keys.keyOf(IconCacheWatcher.class), null, null), (Database) factory.get(Keys.keyOf(Database.class), null, null), (IconShapeManager) factory.get(Keys.keyOf(IconShapeManager.class), null, null), (AppScope) factory.get(Keys.keyOf(AppScope.class), null, null), (UserSource) factory.get(Keys.keyOf(UserSource.class), null, null));
        return launchPayload;
    }

    public LaunchPayloadFactory() {
        super(2);
    }
}
