/*
 * Room builds one SharedSQLiteStatement up front and reuses it for every delete call, binding only
 * the time.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The Survey table's DAO, in the form Room generates. */
public final class SurveyDaoImpl implements SurveyDao {
    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

    public SurveyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Survey` WHERE `timestamp` < ?";
            }
        };
    }

    @Override
    public void deleteOlderThan(long time) {
        // The comparison is strict, so with time 1000 a row stamped 1000 survives and one stamped
        // 999 is deleted.
        SqlExecutor.update(__db, __preparedStmtOfDeleteOlderThan, time);
    }
}
