/*
 * Makes a new Avatar on every call, ignoring scope and parameters; super(2) declares the two
 * arguments invoke takes.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Avatar singleton. */
public final class AvatarFactory extends Lambda implements Function2 {
    public static final AvatarFactory INSTANCE = new AvatarFactory();

    public AvatarFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Avatar();
    }
}
