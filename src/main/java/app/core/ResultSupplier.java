package app.core;

/**
 * Supplies results of type R (ResultSource).
 */
public interface ResultSupplier<R> {
}
