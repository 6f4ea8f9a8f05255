/*
 * Builds a new Font on every call, ignoring both arguments; super(2) sets Lambda's arity to match
 * Function2, and INSTANCE is shared.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Font singleton. */
public final class FontFactory extends Lambda implements Function2 {
    public static final FontFactory INSTANCE = new FontFactory();

    public FontFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Font();
    }
}
