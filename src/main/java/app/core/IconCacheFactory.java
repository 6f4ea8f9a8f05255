package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the IconCache singleton. */
public final class IconCacheFactory extends Lambda implements Function2 {
    public static final IconCacheFactory INSTANCE = new IconCacheFactory();

    public IconCacheFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new IconCache((LauncherItem.Payload) ((Scope) scope).get(Keys.keyOf(LauncherItem.Payload.class), null, null));
    }
}
