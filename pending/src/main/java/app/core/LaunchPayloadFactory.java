package app.core;

import android.content.Context;

import dralalio.launcher.savesystem.Database;

/**
 * Builds ShortcutItemBase.LaunchPayload from seven scope lookups, including the savesystem
 * Database.
 */
public final class LaunchPayloadFactory extends LambdaBase implements Factory {
    public static final LaunchPayloadFactory INSTANCE = new LaunchPayloadFactory();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope factory = (Scope) obj;
        FactoryArgs it = (FactoryArgs) obj2;
        // Argument order must follow the LaunchPayload constructor. A lookup that returns another
        // type fails its cast.
        ShortcutItemBase.LaunchPayload launchPayload = new ShortcutItemBase.LaunchPayload((Context) factory.get(TypeKeys.keyOf(Context.class), null, null), (ItemSyncScheduler) factory.get(TypeKeys.keyOf(ItemSyncScheduler.class), null, null), (IconCacheWatcher) factory.get(TypeKeys.keyOf(IconCacheWatcher.class), null, null), (Database) factory.get(TypeKeys.keyOf(Database.class), null, null), (IconShapeManager) factory.get(TypeKeys.keyOf(IconShapeManager.class), null, null), (AppScope) factory.get(TypeKeys.keyOf(AppScope.class), null, null), (IconSizeSource) factory.get(TypeKeys.keyOf(IconSizeSource.class), null, null));
        return launchPayload;
    }

    public LaunchPayloadFactory() {
        super(2);
    }
}
