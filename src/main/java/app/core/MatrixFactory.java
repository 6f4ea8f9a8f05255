/*
 * super(2) gives the function object arity two, matching invoke's scope and parameters, neither of
 * which it reads; each call builds a new Matrix.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Matrix singleton. */
public final class MatrixFactory extends Lambda implements Function2 {
    public static final MatrixFactory INSTANCE = new MatrixFactory();

    public MatrixFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Matrix();
    }
}
