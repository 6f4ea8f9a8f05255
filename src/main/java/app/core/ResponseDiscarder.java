package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Ignores the response of requests whose result is not needed
public final class ResponseDiscarder extends Lambda implements Function1 {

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
