/*
 * A Koin definition function that ignores its scope and parameters and always returns the object
 * it was constructed with.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Definition that always returns the instance it was created with.
public final class ConstantProvider extends Lambda implements Function2 {
    public final Object value;

    @Override
    public Object invoke(Object scope, Object factoryArgs) {
        Scope receiver = (Scope) scope;
        FactoryArgs args = (FactoryArgs) factoryArgs;
        return this.value;
    }

    public ConstantProvider(Object obj) {
        // Arity 2 matches the two arguments invoke takes.
        super(2);
        this.value = obj;
    }
}
