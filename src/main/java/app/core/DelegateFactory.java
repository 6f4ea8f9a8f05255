/*
 * One method that hands back a new delegate, typed only as Object.
 */
package app.core;

/** Makes a delegate bound to its own context (WorkerTask: a ContextHelper over the context it holds). */
public interface DelegateFactory {
    Object newDelegate();
}
