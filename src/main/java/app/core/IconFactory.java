/*
 * Creates a new Icon each time it runs, ignoring the scope and parameters; INSTANCE serves every
 * call since the lambda holds no state.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Icon singleton. */
public final class IconFactory extends Lambda implements Function2 {
    public static final IconFactory INSTANCE = new IconFactory();

    public IconFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Icon();
    }
}
