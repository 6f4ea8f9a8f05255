/*
 * Builds an OpenCallback for the container by casting the first argument to Scope and fetching
 * UserSource from it by class key, with two null extra arguments.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the OpenCallback singleton. */
public final class OpenCallbackFactory extends Lambda implements Function2 {
    public static final OpenCallbackFactory INSTANCE = new OpenCallbackFactory();

    public OpenCallbackFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new OpenCallback((UserSource) ((Scope) scope).get(Keys.keyOf(UserSource.class), null, null));
    }
}
