/*
 * Three calls over the Oc table: insert one launch, read a date range, and prune older rows.
 */
package app.core;

/** Reads and writes the Oc table, the log of item launches ({@link ItemLaunch} rows, keyed by date). */
public interface OcDao {
    void insert(ItemLaunch launch);

    /** The launches from from to to (ms, both included), oldest first. */
    ItemLaunch[] getBetween(long from, long to);

    /** Deletes the launches before this time (ms). */
    void deleteOlderThan(long time);
}
