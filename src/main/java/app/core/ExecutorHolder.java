/*
 * Holds shared Executor constants for callers that need an Executor but no thread hop.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    /** Runs each task at once on the calling thread. */
    public static final Executor DIRECT = Runnable::run;
}
