/*
 * A single-constant enum naming one capability a location service can report.
 */
package app.core;

/** What a location service may support. DIRECT: it answers a current-location request in one call. */
public enum Feature {
    DIRECT
}
