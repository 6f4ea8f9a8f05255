package app.core;

import android.content.Context;

public final class ProviderFactory extends BaseFactory2 implements SuspendFunction2 {

    public static final ProviderFactory INSTANCE = new ProviderFactory();

    @Override
    public Object create(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // Creates a ProfileManager from the Context and ProfileHub held in the passed scope.
        return new ProfileManager((Context) scope.get(Key.of(Context.class), null, null),
                               (ProfileHub) scope.get(Key.of(ProfileHub.class), null, null));
    }

    public ProviderFactory() {
        super(2);
    }
}
