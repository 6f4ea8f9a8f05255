/*
 * Builds a new Account on every call of its two-argument invoke, without reading the scope or the
 * parameters it is handed.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Account singleton. */
public final class AccountFactory extends Lambda implements Function2 {
    public static final AccountFactory INSTANCE = new AccountFactory();

    public AccountFactory() {
        // Arity 2 matches the two arguments invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Account();
    }
}
