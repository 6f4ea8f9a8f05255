package app.core;

/** Reads and writes the Activity table. */
public interface ActivityDao {
    /** Deletes the rows whose start_time is before this time (ms). */
    void deleteOlderThan(long time);
}
