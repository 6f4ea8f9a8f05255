/*
 * A stateless two-argument function: invoke drops both arguments and returns a fresh Clip, and the
 * static INSTANCE is the one object shared as the definition.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Clip singleton. */
public final class ClipFactory extends Lambda implements Function2 {
    public static final ClipFactory INSTANCE = new ClipFactory();

    public ClipFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Clip();
    }
}
