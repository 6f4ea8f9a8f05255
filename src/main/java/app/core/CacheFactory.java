/*
 * Koin calls invoke with a scope and parameters, ignores both here, and gets a new Cache each
 * time; INSTANCE is the one definition object to register.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the Cache singleton. */
public final class CacheFactory extends Lambda implements Function2 {
    public static final CacheFactory INSTANCE = new CacheFactory();

    public CacheFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return new Cache();
    }
}
