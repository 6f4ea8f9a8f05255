/*
 * Every member is a default that throws an AbstractMethodError naming itself, so an implementer
 * overrides only what it offers. For example, calling getValue on one that offers only
 * createSortedSet throws AbstractMethodError("getValue").
 */
package app.core;

/**
 * One name the code gives to several small interfaces: each implementer (InstanceRegistry, LauncherUtils,
 * AuthCardHelper) offers only its own member. Calling one an implementer does not offer fails as the JVM would on a
 * missing interface method.
 */
public interface ValueSource {
    default Object getValue(String key) {
        throw new AbstractMethodError("getValue");
    }

    default Object createSortedSet() {
        throw new AbstractMethodError("createSortedSet");
    }

    default Object getDefaultInstance() {
        throw new AbstractMethodError("getDefaultInstance");
    }

    default Object getNullValue() {
        throw new AbstractMethodError("getNullValue");
    }
}
