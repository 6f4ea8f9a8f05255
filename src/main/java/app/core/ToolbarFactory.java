/*
 * Each invoke returns a new Toolbar, ignoring scope and parameters; super(2) gives the lambda
 * arity two, and INSTANCE is the shared function object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Toolbar singleton. */
public final class ToolbarFactory extends Lambda implements Function2 {
    public static final ToolbarFactory INSTANCE = new ToolbarFactory();

    public ToolbarFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Toolbar();
    }
}
