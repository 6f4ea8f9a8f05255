/*
 * Builds a CoreComponent from six dependencies, each looked up by its class key in the Scope
 * passed as the first argument, with the second argument cast to FactoryArgs. The factory keeps no
 * state of its own, so the shared INSTANCE can serve every call.
 */
package app.core;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CoreComponentFactory extends Lambda implements Function2 {

    public static final CoreComponentFactory INSTANCE = new CoreComponentFactory();

    @Override
    public Object invoke(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        return new CoreComponent((MessageSink) scope.get(Keys.keyOf(MessageSink.class), null, null),
                               (SharedPreferences) scope.get(Keys.keyOf(SharedPreferences.class), null, null),
                               (AppSettings) scope.get(Keys.keyOf(AppSettings.class), null, null),
                               (HomeCards) scope.get(Keys.keyOf(HomeCards.class), null, null),
                               (ListenerHub) scope.get(Keys.keyOf(ListenerHub.class), null, null),
                               (RatePromptManager) scope.get(Keys.keyOf(RatePromptManager.class), null, null));
    }

    public CoreComponentFactory() {
        // Passes 2 to Lambda as the arity, matching the two arguments that invoke takes.
        super(2);
    }
}
