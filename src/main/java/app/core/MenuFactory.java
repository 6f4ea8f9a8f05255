/*
 * Each invoke creates a new Menu whatever scope and parameters it receives; the shared INSTANCE
 * holds no state.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Menu singleton. */
public final class MenuFactory extends Lambda implements Function2 {
    public static final MenuFactory INSTANCE = new MenuFactory();

    public MenuFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Menu();
    }
}
