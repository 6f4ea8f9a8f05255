/*
 * Creates a new Selection each time invoke runs and ignores the scope and parameters. INSTANCE
 * lets callers reuse one definition object.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Selection singleton. */
public final class SelectionFactory extends Lambda implements Function2 {
    public static final SelectionFactory INSTANCE = new SelectionFactory();

    public SelectionFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Selection();
    }
}
