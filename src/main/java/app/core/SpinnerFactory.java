/*
 * Returns a new Spinner on every invoke. Both arguments go unused, and the container keeps only
 * one instance.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Spinner singleton. */
public final class SpinnerFactory extends Lambda implements Function2 {
    public static final SpinnerFactory INSTANCE = new SpinnerFactory();

    public SpinnerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Spinner();
    }
}
