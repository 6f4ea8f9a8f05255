package app.core;

/** Reads and writes the Oc table, the log of item launches ({@link ScrollState} rows, keyed by date). */
public interface OcDao {
    void insert(ScrollState launch);

    /** The launches from from to to (ms, both included), oldest first. */
    ScrollState[] getBetween(long from, long to);

    /** Deletes the launches before this time (ms). */
    void deleteOlderThan(long time);
}
