package app.core;

/** Reads and writes the Survey table. */
public interface SurveyDao {
    /** Deletes the rows whose timestamp is before this time (ms). */
    void deleteOlderThan(long time);
}
