/*
 * Builds one shared delete statement per DAO and reuses it for every deleteOlderThan call through
 * SqlExecutor.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The Notification table's DAO, in the form Room generates. */
public final class NotificationDaoImpl implements NotificationDao {
    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

    public NotificationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strictly less: with time 5000, a row posted at 5000 stays and
                // one posted at 4999 is deleted.
                return "DELETE FROM `Notification` WHERE `post_time` < ?";
            }
        };
    }

    @Override
    public void deleteOlderThan(long time) {
        SqlExecutor.update(__db, __preparedStmtOfDeleteOlderThan, time);
    }
}
