/*
 * Builds a new Drawer on every call, ignoring both arguments; super(2) sets Lambda's arity to
 * match Function2, and INSTANCE is shared.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Drawer singleton. */
public final class DrawerFactory extends Lambda implements Function2 {
    public static final DrawerFactory INSTANCE = new DrawerFactory();

    public DrawerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Drawer();
    }
}
