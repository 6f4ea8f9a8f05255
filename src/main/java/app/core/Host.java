/*
 * Ties a FetchTask's owner to one Engine. The engine reaches the result Cache through its Storage
 * and the settings through scope(). Cache keeps a single pending request id, which is to be
 * changed only after prepare().
 */
package app.core;

/**
 * The owner a FetchTask reports to: its engine hands a result straight to the caller when its settings allow it, and
 * otherwise keeps the request waiting in its cache.
 */
public final class Host {
    public final Engine engine;

    public Host(Engine engine) {
        this.engine = engine;
    }

    public abstract static class Engine {
        public final Storage storage;

        protected Engine(Storage storage) {
            this.storage = storage;
        }

        /** The settings in force. */
        public abstract Scope scope();

        /** Hands the result of the request to whoever asked (entry null: no result). */
        public abstract void deliver(String requestId, CacheEntry entry);
    }

    /** Settings, each asked about by key (null: the setting itself) and permission. */
    public interface Scope {
        boolean allows(String key, Permission permission);
    }

    public interface Storage {
        Cache cache();
    }

    /** Results kept for later; pending is the request still waiting for its result. */
    public abstract static class Cache {
        /**
         * A single id, not a list: setting another request id replaces the one that was waiting.
         */
        public String pending;

        /** Makes the cache ready before pending is changed. */
        public abstract void prepare();

        /** Ends the request with this result. */
        public abstract void complete(String requestId, Object result);
    }
}
