/*
 * Only the static begin can be reached, as the private constructor blocks instances.
 */
package app.core;

/** Marks the start of a FetchTask on its worker thread; nothing here records it. */
public final class Trace {
    private Trace() {
    }

    public static void begin() {
    }
}
