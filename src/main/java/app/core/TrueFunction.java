/*
 * A single Kotlin one-argument function that returns Boolean.TRUE for any Boolean it is given.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TrueFunction
        extends Lambda
        implements Function1 {
    public static final TrueFunction INSTANCE;

    static {
        INSTANCE = new TrueFunction();
    }

    public TrueFunction() {
        super(1);
    }

    /**
     * Unboxing the argument throws ClassCastException for a non-Boolean and NullPointerException
     * for null.
     */
    @Override
    public Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        return Boolean.TRUE;
    }
}
