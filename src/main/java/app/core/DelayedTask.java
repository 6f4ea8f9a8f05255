/*
 * Abstract Runnable that carries a delay in milliseconds and a TaskContext; the no-argument
 * constructor uses zero delay and TaskContexts.DEFAULT.
 */
package app.core;

public abstract class DelayedTask implements Runnable {
  public long delayMillis;
  public TaskContext handler;

  public DelayedTask(long delayMillis, TaskContext cancellableContinuationImpl) {
    this.delayMillis = delayMillis;
    this.handler = cancellableContinuationImpl;
  }

  public DelayedTask() {
    TaskContext cancellableContinuationImpl = TaskContexts.DEFAULT;
    this.delayMillis = 0;
    this.handler = cancellableContinuationImpl;
  }
}
