/*
 * Both parameters are plain Object, so the interface fixes neither the client's type nor the
 * completion's.
 */
package app.core;

/**
 * A call to a service over its binder (the location service's, WorkerTask's one-way call): made with the connected
 * client, answered through the completion.
 */
public interface Loadable {
    void writeToBinder(Object client, Object completion);
}
