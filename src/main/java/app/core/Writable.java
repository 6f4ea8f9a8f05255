package app.core;

/** Work a task runs once its call has ended or been cancelled (WorkerTask.run). */
public interface Writable extends Runnable {
}
