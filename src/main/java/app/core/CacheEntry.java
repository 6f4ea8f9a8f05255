/*
 * Carries one fetched result in three final public fields that the constructor sets once; the
 * class adds no behaviour of its own.
 */
package app.core;

/** The result a FetchTask delivers: where it was fetched from, its key and when it expires (ms). */
public final class CacheEntry {
    public final String url;
    public final String key;
    public final long expiry;

    public CacheEntry(String url, String key, long expiry) {
        this.url = url;
        this.key = key;
        this.expiry = expiry;
    }
}
