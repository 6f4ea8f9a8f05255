/*
 * A two-argument Koin definition that ignores scope and parameters and makes a new Keyboard each
 * time it runs.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Keyboard singleton. */
public final class KeyboardFactory extends Lambda implements Function2 {
    public static final KeyboardFactory INSTANCE = new KeyboardFactory();

    public KeyboardFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Keyboard();
    }
}
