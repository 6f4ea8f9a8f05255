/*
 * Looks up LauncherComponent.AppDependencies in the given Scope and returns only its prefs field,
 * not the holder itself; if the lookup returns null, the field access throws NullPointerException.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NestedFieldProvider extends Lambda implements Function2 {

    public static final NestedFieldProvider INSTANCE = new NestedFieldProvider();

    @Override
    public Object invoke(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        return ((LauncherComponent.AppDependencies) scope.get(Keys.keyOf(LauncherComponent.AppDependencies.class), null, null)).prefs;
    }

    public NestedFieldProvider() {
        super(2);
    }
}
