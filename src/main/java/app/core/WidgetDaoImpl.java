/*
 * Maps WidgetEntity objects to rows of the Widget table and back. The constructor builds one
 * insertion adapter and one shared DELETE statement, and both are reused on every call. insert
 * runs in its own transaction, getAll reads the whole table on the calling thread, and clear and
 * deleteByIds hand their work to SqlExecutor.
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

import dralalio.launcher.widget.WidgetEntity;

import java.util.ArrayList;
import java.util.List;

/** The Widget table's DAO, in the form Room generates. */
public final class WidgetDaoImpl implements WidgetDao {
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement and binds one entity to it per call.
     */
    private final EntityInsertionAdapter<WidgetEntity> __insertionAdapterOfWidgetEntity;

    /**
     * Compiles the DELETE once and reuses it whenever it is free.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public WidgetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWidgetEntity = new EntityInsertionAdapter<WidgetEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL for the key column, while any other id
                // keeps its value. OR REPLACE first deletes a row that conflicts with the new one.
                // For example, id 0 becomes a new row with an id the database picks, and id 5
                // overwrites row 5.
                return "INSERT OR REPLACE INTO `Widget` (`id`,`package_name`,`class_name`,`user`,`time_stamp`,`widget_id`,`label`,`normalized_label`,`width`,`height`,`alignment`,`flags`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WidgetEntity value) {
                // Indices are 1-based and follow the column list of the query, so adding a column
                // means changing both in the same order.
                stmt.bindLong(1, value.id);
                // Nullable text fields go through bindNull, as bindString takes only non-null
                // text.
                if (value.packageName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.packageName);
                }
                if (value.className == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.className);
                }
                stmt.bindLong(4, value.user);
                stmt.bindLong(5, value.timeStamp);
                stmt.bindLong(6, value.widgetId);
                if (value.label == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.label);
                }
                if (value.normalizedLabel == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.normalizedLabel);
                }
                stmt.bindLong(9, value.width);
                stmt.bindLong(10, value.height);
                stmt.bindLong(11, value.alignment);
                stmt.bindLong(12, value.flags);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Widget`";
            }
        };
    }

    @Override
    public long insert(WidgetEntity widget) {
        // Room throws here when this is called inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfWidgetEntity.insertAndReturnId(widget);
            // Marked before the finally block ends the transaction; if the insert throws, this
            // step is skipped and endTransaction rolls the row back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<WidgetEntity> getAll() {
        // There are no bind arguments, hence 0; the statement comes from Room's pool and goes back
        // with release below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Widget`", 0);
        __db.assertNotSuspendingTransaction();
        // Runs on the calling thread with no cancellation signal; false asks Room not to copy the
        // cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indices are looked up by name once, before the loop; a missing column throws rather
            // than reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "class_name");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
            final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "normalized_label");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "alignment");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            // Sized to the row count, so the list does not grow while it fills; an empty table
            // gives an empty list, not null.
            final List<WidgetEntity> _result = new ArrayList<WidgetEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WidgetEntity _item = new WidgetEntity();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // getString gives null for a NULL column, which matches the null checks in bind.
                _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.className = _cursor.getString(_cursorIndexOfClassName);
                _item.user = _cursor.getLong(_cursorIndexOfUser);
                _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.widgetId = _cursor.getInt(_cursorIndexOfWidgetId);
                _item.label = _cursor.getString(_cursorIndexOfLabel);
                _item.normalizedLabel = _cursor.getString(_cursorIndexOfNormalizedLabel);
                _item.width = _cursor.getInt(_cursorIndexOfWidth);
                _item.height = _cursor.getInt(_cursorIndexOfHeight);
                _item.alignment = _cursor.getInt(_cursorIndexOfAlignment);
                _item.flags = _cursor.getInt(_cursorIndexOfFlags);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed and released even when reading throws, so neither the cursor nor the pooled
            // statement is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        SqlExecutor.update(__db, __preparedStmtOfClear);
    }

    @Override
    public void deleteByIds(List<Integer> ids) {
        // The table name is passed as text, so it must match the Widget table named in the queries
        // above.
        SqlExecutor.deleteByIds(__db, "Widget", ids);
    }
}
