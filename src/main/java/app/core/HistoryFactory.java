/*
 * Creates a new History on every invoke, ignoring the scope and the parameters; the stateless
 * lambda is shared through INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the History singleton. */
public final class HistoryFactory extends Lambda implements Function2 {
    public static final HistoryFactory INSTANCE = new HistoryFactory();

    public HistoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new History();
    }
}
