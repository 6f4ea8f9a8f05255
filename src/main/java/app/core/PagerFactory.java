/*
 * Container definition for Pager: each invoke builds a new Pager without consulting the scope or
 * the parameters.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Pager singleton. */
public final class PagerFactory extends Lambda implements Function2 {
    public static final PagerFactory INSTANCE = new PagerFactory();

    public PagerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Pager();
    }
}
