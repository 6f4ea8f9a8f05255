/*
 * Each call builds a new AppItemPayload around the LauncherItem.Payload that the given scope
 * resolves by class key, with no qualifier or parameters; the second argument is ignored.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the AppItemPayload singleton. */
public final class AppItemPayloadFactory extends Lambda implements Function2 {
    public static final AppItemPayloadFactory INSTANCE = new AppItemPayloadFactory();

    public AppItemPayloadFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new AppItemPayload((LauncherItem.Payload) ((Scope) scope).get(Keys.keyOf(LauncherItem.Payload.class), null, null));
    }
}
