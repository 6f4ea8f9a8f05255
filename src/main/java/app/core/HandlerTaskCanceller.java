/*
 * Cancels a Runnable posted to a HandlerDispatcher's handler by removing any pending posts of it;
 * a task that already ran is unaffected.
 */
package app.core;

public final class HandlerTaskCanceller implements CancelHandle {
    public final HandlerDispatcher view;
    public final Runnable task;

    @Override
    public final void cancel() {
        this.view.handler.removeCallbacks(this.task);
    }

    public HandlerTaskCanceller(HandlerDispatcher dispatcher, Runnable runnable) {
        this.view = dispatcher;
        this.task = runnable;
    }
}
