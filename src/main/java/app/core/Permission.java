/*
 * Wraps a name string; two instances compare by identity, since equals is not overridden.
 */
package app.core;

/**
 * One named setting a scope can be asked about (see Permissions).
 */
public final class Permission {
    public final String name;

    public Permission(String name) {
        this.name = name;
    }
}
