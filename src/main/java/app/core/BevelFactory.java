/*
 * Returns a new Bevel on each call and needs nothing from the scope; the parameters argument is
 * unread as well.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Bevel singleton. */
public final class BevelFactory extends Lambda implements Function2 {
    public static final BevelFactory INSTANCE = new BevelFactory();

    public BevelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Bevel();
    }
}
