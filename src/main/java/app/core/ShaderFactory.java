/*
 * Makes a new Shader on each invoke and reads nothing from the scope or parameters. INSTANCE is
 * one reusable definition object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Shader singleton. */
public final class ShaderFactory extends Lambda implements Function2 {
    public static final ShaderFactory INSTANCE = new ShaderFactory();

    public ShaderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Shader();
    }
}
