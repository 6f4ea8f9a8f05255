/*
 * Holds the executor, a name and the wait as public fields, and run stops the executor in two
 * stages: shutdown first, then shutdownNow only if the wait runs out or is interrupted.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shutdown-hook body for ExecutorFactory: shuts the executor down, waits up to the timeout for queued work, then
 * stops whatever is still running.
 */
public final class ShutdownTask implements Runnable {
    public final String name;
    public final ExecutorService service;
    public final long timeout;
    public final TimeUnit unit;

    public ShutdownTask(String name, ExecutorService service, long timeout, TimeUnit unit) {
        this.name = name;
        this.service = service;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void run() {
        try {
            service.shutdown();
            // awaitTermination returns false when the timeout passes first; shutdownNow then
            // interrupts running tasks and drops queued ones.
            if (!service.awaitTermination(timeout, unit)) {
                service.shutdownNow();
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait skips the rest of it and stops everything at once.
            service.shutdownNow();
        }
    }
}
