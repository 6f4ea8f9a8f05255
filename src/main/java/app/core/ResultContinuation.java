/*
 * A single callback that turns a finished ListRequest into whatever result follows.
 */
package app.core;

/** What follows a finished request: its result made from the request (WorkerTask.then). */
public interface ResultContinuation {
    Object then(ListRequest task);
}
