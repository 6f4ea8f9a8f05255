/*
 * Resolves a Context and a SharedPreferences from the scope given as the first argument and wraps
 * them in a new DependencyTypeFourteen on each invoke call.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContextPrefsFactory extends Lambda implements Function2 {
    public static final ContextPrefsFactory INSTANCE = new ContextPrefsFactory();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope single = (Scope) obj;
        FactoryArgs it = (FactoryArgs) obj2;
        // Java evaluates arguments left to right, so if the Context lookup throws,
        // SharedPreferences is never requested.
        return new DependencyTypeFourteen((Context) single.get(Keys.keyOf(Context.class), null, null), (SharedPreferences) single.get(Keys.keyOf(SharedPreferences.class), null, null));
    }

    public ContextPrefsFactory() {
        // Arity 2 matches Function2's two arguments.
        super(2);
    }
}
