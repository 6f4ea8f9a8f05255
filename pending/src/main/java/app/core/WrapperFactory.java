package app.core;

public final class WrapperFactory extends BaseFactory2 implements SuspendFunction2 {

    public static final WrapperFactory INSTANCE = new WrapperFactory();

    @Override
    public Object create(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // DataWrapper gets exactly one dependency, the DataSource resolved from this scope.
        return new DataWrapper((DataSource) scope.get(Key.of(DataSource.class), null, null));
    }

    public WrapperFactory() {
        super(2);
    }
}
