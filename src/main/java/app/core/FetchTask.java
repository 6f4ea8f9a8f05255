package app.core;

/**
 * Runs either a direct delivery to the engine or a cache update, chosen by the scope's default
 * permission check.
 */
public final class FetchTask implements Runnable {
    public final Host owner;
    public final String key;
    public final String requestId;
    public final String url;
    public final long expiry;

    public FetchTask(Host owner, String key, String requestId, String url, long expiry) {
        this.owner = owner;
        this.key = key;
        this.requestId = requestId;
        this.url = url;
        this.expiry = expiry;
    }

    @Override
    public void run() {
        Trace.begin();

        Host.Scope scope = owner.engine.scope();
        // When the scope allows the default permission, the result goes straight to the engine and
        // the method returns before touching storage.
        if (scope.allows(null, Permissions.DEFAULT)) {
            // A null key delivers null instead of building a CacheEntry.
            if (key == null) {
                owner.engine.deliver(requestId, null);
            } else {
                CacheEntry entry = new CacheEntry(url, key, expiry);
                owner.engine.deliver(requestId, entry);
            }
            return;
        }

        if (key == null) {
            owner.engine.storage.cache().complete(requestId, null);
        } else {
            Host.Cache cache = owner.engine.storage.cache();
            // prepare is called before the lock is taken.
            cache.prepare();
            synchronized (cache) {
                String pending = cache.pending;
                if (pending != null) {
                    pending.equals(requestId);
                }
                // This request id replaces whatever request was pending before.
                cache.pending = requestId;
            }
        }
    }
}
