/*
 * Builds a new Slide on each invoke and ignores the scope and parameters passed in.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Slide singleton. */
public final class SlideFactory extends Lambda implements Function2 {
    /**
     * One shared instance serves as the definition.
     */
    public static final SlideFactory INSTANCE = new SlideFactory();

    public SlideFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Slide();
    }
}
