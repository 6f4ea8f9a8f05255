/*
 * Each invoke builds an empty ModelCallbacks with no status item registered yet; the scope and
 * parameters are never read.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the ModelCallbacks singleton. */
public final class ModelCallbacksFactory extends Lambda implements Function2 {
    public static final ModelCallbacksFactory INSTANCE = new ModelCallbacksFactory();

    public ModelCallbacksFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new ModelCallbacks();
    }
}
