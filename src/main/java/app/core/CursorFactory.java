/*
 * Each call to invoke creates a new Cursor and uses neither argument; INSTANCE is the single
 * definition shared by whoever registers it.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Cursor singleton. */
public final class CursorFactory extends Lambda implements Function2 {
    public static final CursorFactory INSTANCE = new CursorFactory();

    public CursorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Cursor();
    }
}
