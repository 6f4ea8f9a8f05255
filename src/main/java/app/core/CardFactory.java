/*
 * invoke ignores both its arguments and returns a new Card on every call; super(2) gives the
 * lambda its arity of two.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Card singleton. */
public final class CardFactory extends Lambda implements Function2 {
    public static final CardFactory INSTANCE = new CardFactory();

    public CardFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Card();
    }
}
