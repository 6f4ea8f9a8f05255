/*
 * Holds one shared Permission constant, named default; the class cannot be instantiated.
 */
package app.core;

/**
 * The settings scopes are asked about.
 */
public final class Permissions {
    public static final Permission DEFAULT = new Permission("default");

    private Permissions() {
    }
}
