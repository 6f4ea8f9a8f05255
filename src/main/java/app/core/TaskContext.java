package app.core;

/**
 * The context a DelayedTask runs in; TaskContexts.DEFAULT is the plain, non-blocking one.
 */
public interface TaskContext {
}
