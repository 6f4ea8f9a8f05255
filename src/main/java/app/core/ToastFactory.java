/*
 * Each invoke returns a new Toast, whatever scope and parameters it gets; super(2) gives the
 * lambda arity two, and INSTANCE is the one shared function object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Toast singleton. */
public final class ToastFactory extends Lambda implements Function2 {
    public static final ToastFactory INSTANCE = new ToastFactory();

    public ToastFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Toast();
    }
}
