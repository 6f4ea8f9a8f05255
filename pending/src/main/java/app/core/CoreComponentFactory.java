package app.core;

import android.content.SharedPreferences;

/**
 * Builds a CoreComponent from six dependencies looked up in the passed scope. INSTANCE is the
 * shared copy.
 */
public final class CoreComponentFactory extends BaseFactory2 implements SuspendFunction2 {

    public static final CoreComponentFactory INSTANCE = new CoreComponentFactory();

    @Override
    public Object create(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // The lookups run left to right. A null result passes its cast and reaches the constructor
        // unchanged.
        return new CoreComponent((MessageSink) scope.get(Key.of(MessageSink.class), null, null),
                               (SharedPreferences) scope.get(Key.of(SharedPreferences.class), null, null),
                               (AppSettings) scope.get(Key.of(AppSettings.class), null, null),
                               (VersionTracker) scope.get(Key.of(VersionTracker.class), null, null),
                               (ListenerHub) scope.get(Key.of(ListenerHub.class), null, null),
                               (RatePromptManager) scope.get(Key.of(RatePromptManager.class), null, null));
    }

    public CoreComponentFactory() {
        super(2);
    }
}
