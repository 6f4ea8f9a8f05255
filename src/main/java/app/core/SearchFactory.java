/*
 * Supplies the container's Search: invoke ignores both of its arguments and returns a new Search,
 * and super(2) marks the lambda as taking two arguments.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Search singleton. */
public final class SearchFactory extends Lambda implements Function2 {
    public static final SearchFactory INSTANCE = new SearchFactory();

    public SearchFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Search();
    }
}
