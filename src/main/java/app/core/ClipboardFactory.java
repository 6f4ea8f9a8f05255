/*
 * Stateless definition whose invoke returns a new Clipboard on every call, whatever scope and
 * parameters it is given; keeping a single Clipboard depends on the registration.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Clipboard singleton. */
public final class ClipboardFactory extends Lambda implements Function2 {
    public static final ClipboardFactory INSTANCE = new ClipboardFactory();

    public ClipboardFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Clipboard();
    }
}
