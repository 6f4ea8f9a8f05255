/*
 * An anonymous class without equals, so DEFAULT equals only itself.
 */
package app.core;

public final class TaskContexts {
    /**
     * The context of tasks that do not block; DelayedTask's no-argument constructor uses it.
     */
    public static final TaskContext DEFAULT = new TaskContext() {
    };
}
