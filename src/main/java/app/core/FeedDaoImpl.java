/*
 * Builds three SharedSQLiteStatements once, in the constructor, each holding one fixed DELETE, and
 * each DAO method hands its statement and arguments to SqlExecutor.update. SharedSQLiteStatement
 * lets repeated calls reuse one compiled statement instead of compiling the SQL anew each time.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The Feed table's DAO, in the form Room generates. */
public final class FeedDaoImpl implements FeedDao {
    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfRemove;

    public FeedDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so this empties the whole table.
                return "DELETE FROM `Feed`";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // delete passes itemType and then itemId, in the same order as these placeholders.
                return "DELETE FROM `Feed` WHERE `item_type` = ? AND `item_id` = ?";
            }
        };
        this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches the feed's own id and type columns, not item_type and item_id, so it
                // removes every row of that feed.
                return "DELETE FROM `Feed` WHERE `id` = ? AND `type` = ?";
            }
        };
    }

    @Override
    public void clear() {
        SqlExecutor.update(__db, __preparedStmtOfClear);
    }

    @Override
    public void delete(int itemType, int itemId) {
        SqlExecutor.update(__db, __preparedStmtOfDelete, itemType, itemId);
    }

    @Override
    public void remove(int id, int type) {
        SqlExecutor.update(__db, __preparedStmtOfRemove, id, type);
    }
}
