package app.core;

import android.content.Context;

public final class ContextServiceFactory2 extends BaseFactory2 implements SuspendFunction2 {

    public static final ContextServiceFactory2 INSTANCE = new ContextServiceFactory2();

    @Override
    public Object create(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // Creates an ApiClient. Each cast throws ClassCastException if the scope holds another
        // type under that key.
        return new ApiClient((Context) scope.get(Key.of(Context.class), null, null),
                               (ApiConfig) scope.get(Key.of(ApiConfig.class), null, null),
                               (InstallClock) scope.get(Key.of(InstallClock.class), null, null));
    }

    public ContextServiceFactory2() {
        super(2);
    }
}
