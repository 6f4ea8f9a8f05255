/*
 * Builds named single-thread executors that are wrapped against reconfiguration and shut down
 * through a JVM shutdown hook.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.Intrinsics;

public final class ExecutorFactory {

  /**
   * Creates a new background executor.
   *
   * @return The new background executor.
   */
  public static ExecutorService createBackgroundExecutor(String name) {
    // With one core thread, one maximum thread and an unbounded queue, tasks run one at a time in
    // submission order. DiscardPolicy drops a task without an error only when the executor rejects
    // it, such as after shutdown.
    final ThreadPoolExecutor executor = new ThreadPoolExecutor(
        1, 1, 0L,
        TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new NumberedThreadFactory(name, new AtomicLong(1L)),
        new ThreadPoolExecutor.DiscardPolicy());
    final ExecutorService unconfigurable =
        Executors.unconfigurableExecutorService(executor);
    // The hook passes the wrapped executor, its name and a 2-second limit to ShutdownTask.
    Runtime.getRuntime().addShutdownHook(
        new Thread(
          new ShutdownTask(
            name,
            unconfigurable,
            2,
            TimeUnit.SECONDS),
          Intrinsics.stringPlus("Crashlytics Shutdown Hook for ", name)));
    return unconfigurable;
  }
}
