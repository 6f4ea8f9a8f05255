/*
 * Implements OcDao on Room. The insertion adapter and the delete statement are built once per
 * instance and reused, while each range query acquires a pooled statement.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/** The Oc table's DAO, in the form Room generates. */
public final class OcDaoImpl implements OcDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ItemLaunch> __insertionAdapterOfItemLaunch;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

    public OcDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfItemLaunch = new EntityInsertionAdapter<ItemLaunch>(__db) {
            @Override
            public String createQuery() {
                // Because of OR ABORT, a constraint conflict fails this insert and the exception
                // reaches the caller.
                return "INSERT OR ABORT INTO `Oc` (`date`,`time_zone_offset`,`duration`,`flags`,`item_id`,`item_type`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ItemLaunch value) {
                // Values are bound in the column order above, and the item key is stored as two
                // columns, id then type.
                stmt.bindLong(1, value.date);
                stmt.bindLong(2, value.timeZoneOffset);
                stmt.bindLong(3, value.duration);
                stmt.bindLong(4, value.flags);
                stmt.bindLong(5, value.itemKey.id);
                stmt.bindLong(6, value.itemKey.type);
            }
        };
        this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Oc` WHERE `date` < ?";
            }
        };
    }

    @Override
    public void insert(ItemLaunch launch) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the transaction back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfItemLaunch.insert(launch);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ItemLaunch[] getBetween(long from, long to) {
        // BETWEEN includes both ends, so from 1000 to 2000 returns rows dated 1000 and 2000; the 2
        // is the number of arguments bound below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Oc` WHERE `date` BETWEEN ? AND ? ORDER BY `date`", 2);
        _statement.bindLong(1, from);
        _statement.bindLong(2, to);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so SELECT * works whatever the table's column order
            // is, and a missing column throws.
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfTimeZoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone_offset");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
            // The array is sized from the row count up front and filled in cursor order, so an
            // empty range gives an empty array, never null.
            final ItemLaunch[] _result = new ItemLaunch[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final EntryKey _state = new EntryKey(_cursor.getInt(_cursorIndexOfItemId), _cursor.getInt(_cursorIndexOfItemType));
                // The constructor takes its values in a different order from the table: date,
                // offset, duration, key, then flags.
                _result[_index++] = new ItemLaunch(_cursor.getLong(_cursorIndexOfDate), _cursor.getInt(_cursorIndexOfTimeZoneOffset),
                        _cursor.getInt(_cursorIndexOfDuration), _state, _cursor.getInt(_cursorIndexOfFlags));
            }
            return _result;
        } finally {
            // This runs even when mapping throws, so the cursor is always closed and the query is
            // returned to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteOlderThan(long time) {
        // The comparison is strictly less: with time 1000, a row dated 1000 stays and one dated
        // 999 is deleted.
        SqlExecutor.update(__db, __preparedStmtOfDeleteOlderThan, time);
    }
}
