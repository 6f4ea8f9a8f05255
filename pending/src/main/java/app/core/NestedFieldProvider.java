package app.core;

public final class NestedFieldProvider extends BaseFactory2 implements SuspendFunction2 {

    public static final NestedFieldProvider INSTANCE = new NestedFieldProvider();

    @Override
    public Object create(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // Returns only the prefs field. If the AppDependencies lookup yields null, this line
        // throws NullPointerException.
        return ((LauncherComponent.AppDependencies) scope.get(Key.of(LauncherComponent.AppDependencies.class), null, null)).prefs;
    }

    public NestedFieldProvider() {
        super(2);
    }
}
