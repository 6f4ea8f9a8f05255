/*
 * Joins the supplier and callback interfaces for one result type, adding no members.
 */
package app.core;

public interface ResultSource<R> extends ResultSupplier<R>, ResultCallback<R> {
}
