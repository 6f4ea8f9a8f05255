/*
 * Returns a new Swipe whenever invoked and reads neither argument; how many instances exist
 * depends on how the container calls it.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Swipe singleton. */
public final class SwipeFactory extends Lambda implements Function2 {
    public static final SwipeFactory INSTANCE = new SwipeFactory();

    public SwipeFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Swipe();
    }
}
