/*
 * Builds a new Animation on every call of its two-argument invoke, without reading the scope or
 * the parameters it is handed.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Animation singleton. */
public final class AnimationFactory extends Lambda implements Function2 {
    public static final AnimationFactory INSTANCE = new AnimationFactory();

    public AnimationFactory() {
        // Arity 2 matches the two arguments invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Animation();
    }
}
