/*
 * A Koin definition of two arguments, both ignored, that returns a fresh Dialog on every invoke;
 * the container keeps INSTANCE as that definition.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Dialog singleton. */
public final class DialogFactory extends Lambda implements Function2 {
    public static final DialogFactory INSTANCE = new DialogFactory();

    public DialogFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Dialog();
    }
}
