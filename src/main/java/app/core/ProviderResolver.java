/*
 * Wraps an InstanceProvider as a Supplier; every get runs provide again, and nothing is cached
 * between calls.
 */
package app.core;

import java.util.function.Supplier;

public final class ProviderResolver {
    /** The provider's instance, made only when asked for. */
    public static Supplier<Object> resolve(InstanceProvider provider) {
        return provider::provide;
    }
}
