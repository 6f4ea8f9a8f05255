package app.core;

/**
 * Receives results of type R (ResultSource).
 */
public interface ResultCallback<R> {
}
