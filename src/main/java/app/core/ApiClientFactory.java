/*
 * Builds a new ApiClient on each call from the Context, Json and InstallClock looked up in the
 * scope passed as the first argument.
 */
package app.core;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.Json;

public final class ApiClientFactory extends Lambda implements Function2 {

    public static final ApiClientFactory INSTANCE = new ApiClientFactory();

    @Override
    public Object invoke(Object s, Object f) {
        Scope scope = (Scope) s;
        // A second argument of any type other than FactoryArgs, apart from null, throws
        // ClassCastException here, before any lookup runs.
        FactoryArgs args = (FactoryArgs) f;

        // Creates an ApiClient. Each cast throws ClassCastException if the scope holds another
        // type under that key.
        return new ApiClient((Context) scope.get(Keys.keyOf(Context.class), null, null),
                               (Json) scope.get(Keys.keyOf(Json.class), null, null),
                               (InstallClock) scope.get(Keys.keyOf(InstallClock.class), null, null));
    }

    public ApiClientFactory() {
        // Arity 2 matches the two arguments invoke takes.
        super(2);
    }
}
