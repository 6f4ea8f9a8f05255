/*
 * Creates a new Tab per invoke and reads neither argument; the container's definition decides how
 * often it is called.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Tab singleton. */
public final class TabFactory extends Lambda implements Function2 {
    public static final TabFactory INSTANCE = new TabFactory();

    public TabFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Tab();
    }
}
