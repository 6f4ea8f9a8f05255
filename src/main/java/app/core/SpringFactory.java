/*
 * Makes a new Spring each time invoke runs, whatever scope and parameters come in.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Spring singleton. */
public final class SpringFactory extends Lambda implements Function2 {
    /**
     * The single shared definition object.
     */
    public static final SpringFactory INSTANCE = new SpringFactory();

    public SpringFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Spring();
    }
}
