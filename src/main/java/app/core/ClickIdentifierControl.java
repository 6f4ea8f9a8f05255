/*
 * Exposes one boolean query for callers to branch on.
 */
package app.core;

/**
 * Tells whether click identifiers are controlled (ClickIdentifierControlFlag).
 */
public interface ClickIdentifierControl {
    boolean isEnabled();
}
