/*
 * Makes a fresh Bounce whenever invoked, taking nothing from the scope or parameters and resolving
 * no other dependency.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Bounce singleton. */
public final class BounceFactory extends Lambda implements Function2 {
    public static final BounceFactory INSTANCE = new BounceFactory();

    public BounceFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Bounce();
    }
}
