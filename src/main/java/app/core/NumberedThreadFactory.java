/*
 * Wraps the default thread factory and renames each thread it makes, keeping the default's other
 * settings.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Names each thread the prefix followed by the next counter value ("worker1", "worker2", ...), keeping the default
 * factory's other thread settings. ExecutorFactory's threads come from here.
 */
public final class NumberedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String prefix;
    /**
     * The counter is passed in, so factories that share one counter never repeat a number between
     * them.
     */
    public final AtomicLong counter;

    public NumberedThreadFactory(String prefix, AtomicLong counter) {
        this.prefix = prefix;
        this.counter = counter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        // getAndIncrement names the thread with the value before the step: a counter at 1 gives
        // worker1 and leaves 2 for the next thread.
        thread.setName(prefix + counter.getAndIncrement());
        return thread;
    }
}
