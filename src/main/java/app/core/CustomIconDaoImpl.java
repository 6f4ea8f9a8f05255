/*
 * Implements the CustomIcon DAO by hand in Room's generated style. The constructor builds an
 * insert adapter and a shared delete statement once. Each query acquires a pooled RoomSQLiteQuery
 * and maps its rows through one private helper, and the package delete builds its SQL at run time
 * to fit the size of the list. The blocking methods assert they are not inside a suspending
 * transaction, while deleteByPackages moves to the IO dispatcher before running the same kind of
 * blocking delete.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** The CustomIcon table's DAO, in the form Room generates. */
public final class CustomIconDaoImpl implements CustomIconDao {
    private final RoomDatabase __db;

    /**
     * Created once per DAO, so the compiled insert is reused across calls.
     */
    private final EntityInsertionAdapter<CustomIconEntity> __insertionAdapterOfCustomIconEntity;

    /**
     * Serves delete(itemType, itemId), which hands it to SqlExecutor.update along with both
     * arguments.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public CustomIconDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustomIconEntity = new EntityInsertionAdapter<CustomIconEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; any
                // other id is inserted as given, and a clash aborts with an exception.
                return "INSERT OR ABORT INTO `CustomIcon` (`id`,`icon_resource_name`,`icon_package_name`,`icon_class_name`,`source_ippn`,`launcher_ippn`,`flags`,`timestamp`,`item_id`,`item_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomIconEntity value) {
                // Binding positions follow the column list above: 1 is id, 2 to 6 are the nullable
                // strings, and 7 to 10 are the numbers.
                stmt.bindLong(1, value.id);
                // Each string is checked because bindString rejects null; bindNull stores SQL NULL
                // instead.
                if (value.iconResourceName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.iconResourceName);
                }
                if (value.iconPackageName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.iconPackageName);
                }
                if (value.iconClassName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.iconClassName);
                }
                if (value.sourceIppn == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.sourceIppn);
                }
                if (value.launcherIppn == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.launcherIppn);
                }
                stmt.bindLong(7, value.flags);
                stmt.bindLong(8, value.timestamp);
                stmt.bindLong(9, value.itemId);
                stmt.bindLong(10, value.itemType);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders are item_type then item_id, so delete must pass the type before
                // the id.
                return "DELETE FROM `CustomIcon` WHERE `item_type` = ? AND `item_id` = ?";
            }
        };
    }

    @Override
    public long insert(CustomIconEntity icon) {
        // Throws if a suspending transaction is open, since this call blocks its thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new rowid; for an entity with id 0, this is the id the database chose.
            long _result = __insertionAdapterOfCustomIconEntity.insertAndReturnId(icon);
            // Commits only when reached; an exception skips this line, and endTransaction in
            // finally then rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(int itemType, int itemId) {
        // Returns nothing, so the caller cannot tell whether any row matched.
        SqlExecutor.update(__db, __preparedStmtOfDelete, itemType, itemId);
    }

    @Override
    public CustomIconEntity find(long id) {
        // Takes a statement with one argument slot from Room's pool; the query helper releases it
        // in its finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `CustomIcon` WHERE `id` = ?", 1);
        _statement.bindLong(1, id);
        final List<CustomIconEntity> _result = query(_statement);
        // Only the first row is returned; an empty result gives null.
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<CustomIconEntity> listSince(long timestamp) {
        // Strictly greater: rows at 100, 200 and 300 with timestamp 200 give only the row at 300.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `CustomIcon` WHERE `timestamp` > ? ORDER BY `timestamp`", 1);
        _statement.bindLong(1, timestamp);
        return query(_statement);
    }

    private List<CustomIconEntity> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied up front; null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized from getCount so the list does not have to grow while rows are added.
            final List<CustomIconEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CustomIconEntity _item = new CustomIconEntity();
                // Each column is looked up by name, and a missing column throws rather than
                // reading the wrong field.
                _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
                _item.iconResourceName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "icon_resource_name"));
                _item.iconPackageName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "icon_package_name"));
                _item.iconClassName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "icon_class_name"));
                _item.sourceIppn = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "source_ippn"));
                _item.launcherIppn = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "launcher_ippn"));
                _item.flags = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "flags"));
                _item.timestamp = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp"));
                _item.itemId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "item_id"));
                _item.itemType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "item_type"));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor closes and the statement goes back to the pool even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Object deleteByPackages(List<String> packageNames, Continuation<? super Unit> continuation) {
        // withContext runs the blocking delete on the IO dispatcher and suspends the caller until
        // it ends, with Unit as the result.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
            deleteByPackagesNow(packageNames);
            return Unit.INSTANCE;
        }, continuation);
    }

    private void deleteByPackagesNow(List<String> packageNames) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM `CustomIcon` WHERE `icon_package_name` IN (");
        // One ? per name: three packages give IN (?,?,?), and an empty list gives IN (), which
        // SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, packageNames.size());
        _stringBuilder.append(")");
        // Compiled anew on each call, because the number of placeholders follows the size of the
        // list.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : packageNames) {
            // bindString rejects null, so the list must not contain null names.
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            // The count of deleted rows is returned but dropped here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
