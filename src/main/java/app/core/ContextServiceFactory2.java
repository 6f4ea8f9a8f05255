package app.core;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContextServiceFactory2 extends Lambda implements Function2 {

    public static final ContextServiceFactory2 INSTANCE = new ContextServiceFactory2();

    @Override
    public Object invoke(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // Creates an ApiClient. Each cast throws ClassCastException if the scope holds another
        // type under that key.
        return new ApiClient((Context) scope.get(Keys.keyOf(Context.class), null, null),
                               (Serializer) scope.get(Keys.keyOf(Serializer.class), null, null),
                               (InstallClock) scope.get(Keys.keyOf(InstallClock.class), null, null));
    }

    public ContextServiceFactory2() {
        super(2);
    }
}
