/*
 * Creates a fresh Sidebar whenever the container calls it; the container keeps it as a singleton.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Sidebar singleton. */
public final class SidebarFactory extends Lambda implements Function2 {
    public static final SidebarFactory INSTANCE = new SidebarFactory();

    public SidebarFactory() {
        // Declares that invoke takes two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Sidebar();
    }
}
