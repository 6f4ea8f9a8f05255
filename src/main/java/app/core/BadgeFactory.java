/*
 * Every invoke builds a new Badge without consulting the scope or parameters, so it has no
 * dependencies to resolve first.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Badge singleton. */
public final class BadgeFactory extends Lambda implements Function2 {
    public static final BadgeFactory INSTANCE = new BadgeFactory();

    public BadgeFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Badge();
    }
}
