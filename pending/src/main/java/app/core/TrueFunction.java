package app.core;

public final class TrueFunction
        extends BaseFactory2
        implements UnaryFunction {
    public static final TrueFunction INSTANCE;

    static {
        INSTANCE = new TrueFunction();
    }

    public TrueFunction() {
        super(1);
    }

    @Override
    public Object apply(Object value) {
        ((Boolean) value).booleanValue();
        return Boolean.TRUE;
    }
}
