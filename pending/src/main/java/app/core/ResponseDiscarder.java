package app.core;

// Ignores the response of requests whose result is not needed
public final class ResponseDiscarder extends BaseFactory2 implements Function1 {

    public ResponseDiscarder() {
        super(1);
    }

    public static final ResponseDiscarder INSTANCE = new ResponseDiscarder();

    /**
     * Never reads the body. executeRequest still closes the response afterwards.
     */
    @Override
    public Object invoke(Object o) {
        return Unit.INSTANCE;
    }

}
