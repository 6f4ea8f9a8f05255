/*
 * Abstract closeable base that shares one cached thread pool across all instances and declares
 * empty marker types for requests, events, results, holders, listeners and tags.
 */
package app.core;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RefCountedResource implements Closeable {
    public static ExecutorService executor;

    static {
        RefCountedResource.executor = Executors.newCachedThreadPool();
    }

    public boolean hasReferences() {
        // The cast means any subclass calling this must be a SharedResource, or it throws
        // ClassCastException; a count of 1 or more means it is still referenced.
        return ((SharedResource) this).refCount >= 1;
    }

    public abstract static class Request {
    }

    public abstract static class Event {
    }

    public abstract static class Result {
    }

    public interface Holder {
    }

    public interface EventListener {
        void onEvent(final Event p0);
    }

    public interface Tag {
    }

}
