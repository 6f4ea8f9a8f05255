package app.core;

/** Reads and writes the Notification table. */
public interface NotificationDao {
    /** Deletes the rows whose post_time is before this time (ms). */
    void deleteOlderThan(long time);
}
