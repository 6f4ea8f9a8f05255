/*
 * Implements AppDao on Room's primitives: the insert, update and delete-all statements are built
 * once per DAO, each read takes a pooled RoomSQLiteQuery and maps rows through one cursor
 * converter, and each write runs in a transaction of its own. The insert and update statements
 * list the eighteen columns in the same order, so one binder fills both, and the update then binds
 * the id a second time for its WHERE clause. Clearing and deleting by id are handed to
 * SqlExecutor.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dralalio.launcher.app.AppEntity;

import java.util.ArrayList;
import java.util.List;

/** The App table's DAO, in the form Room generates. */
public final class AppDaoImpl implements AppDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppEntity> __insertionAdapterOfAppEntity;

    private final EntityDeletionOrUpdateAdapter<AppEntity> __updateAdapterOfAppEntity;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public AppDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapters and the clear statement are shared by every call on this DAO, so each
        // statement is compiled once and then reused.
        this.__insertionAdapterOfAppEntity = new EntityInsertionAdapter<AppEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the id; any other id is
                // stored as given, and an id that is already taken aborts the insert with a
                // constraint exception.
                return "INSERT OR ABORT INTO `App` (`id`,`package_name`,`class_name`,`user`,`flags`,`icon_color`,`version_code`,`install_date`,`added_to_db_date`,`last_updated_date`,`usage`,`store_cat`,`categories`,`rank`,`custom_icon_id`,`label`,`normalized_label`,`icon`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppEntity value) {
                bindColumns(stmt, value);
            }
        };
        this.__updateAdapterOfAppEntity = new EntityDeletionOrUpdateAdapter<AppEntity>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten, id included, on the row matched by the nineteenth
                // parameter.
                return "UPDATE OR ABORT `App` SET `id` = ?,`package_name` = ?,`class_name` = ?,`user` = ?,`flags` = ?,`icon_color` = ?,`version_code` = ?,`install_date` = ?,`added_to_db_date` = ?,`last_updated_date` = ?,`usage` = ?,`store_cat` = ?,`categories` = ?,`rank` = ?,`custom_icon_id` = ?,`label` = ?,`normalized_label` = ?,`icon` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppEntity value) {
                bindColumns(stmt, value);
                // The WHERE id gets the same value as column 1, so update never changes a row's
                // id; if no row has that id, nothing is updated and nothing throws.
                stmt.bindLong(19, value.id);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this empties the table.
                return "DELETE FROM `App`";
            }
        };
    }

    @Override
    public AppEntity find(String packageName, String className, long user) {
        // LIMIT 1 returns a single row even if several rows share the package, class and user.
        final String _sql = "SELECT * FROM `App` WHERE `package_name` = ? AND `class_name` = ? AND `user` = ? LIMIT 1";
        // acquire takes a pooled query sized for three arguments; release in the finally block
        // returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (packageName == null) {
            // A null name binds NULL, and = NULL matches no row, so a null packageName or
            // className always yields null.
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        if (className == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, className);
        }
        _statement.bindLong(3, user);
        // Room rejects this blocking call when it is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // moveToFirst is false on an empty result, which is returned as null.
            return _cursor.moveToFirst() ? __entityCursorConverter_AppEntity(_cursor) : null;
        } finally {
            // The cursor is closed and the query released even when conversion throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AppEntity findApp(int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `App` WHERE `id` = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? __entityCursorConverter_AppEntity(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AppEntity> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `App` ORDER BY `id`", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getCount sizes the list up front; an empty table yields an empty list, never null.
            final List<AppEntity> _result = new ArrayList<AppEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_AppEntity(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(AppEntity app) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // For an entity with id 0, this returns the id SQLite just assigned.
            long _result = __insertionAdapterOfAppEntity.insertAndReturnId(app);
            // Reached only when the insert returned; a throw skips it, so endTransaction in the
            // finally block rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends AppEntity> apps) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows go in one transaction, so if any one of them aborts, none of the list is
            // kept.
            __insertionAdapterOfAppEntity.insert(apps);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(AppEntity app) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds and runs the update statement for this one entity.
            __updateAdapterOfAppEntity.handle(app);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        SqlExecutor.update(__db, __preparedStmtOfClear);
    }

    @Override
    public void deleteByIds(List<Integer> ids) {
        SqlExecutor.deleteByIds(__db, "App", ids);
    }

    private static AppEntity __entityCursorConverter_AppEntity(Cursor cursor) {
        // Column indexes are looked up by name for every row converted, so getAll repeats the
        // lookups per row; a missing column throws IllegalArgumentException.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
        final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(cursor, "class_name");
        final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(cursor, "user");
        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
        final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(cursor, "icon_color");
        final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(cursor, "version_code");
        final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(cursor, "install_date");
        final int _cursorIndexOfAddedToDbDate = CursorUtil.getColumnIndexOrThrow(cursor, "added_to_db_date");
        final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated_date");
        final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
        final int _cursorIndexOfStoreCat = CursorUtil.getColumnIndexOrThrow(cursor, "store_cat");
        final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "rank");
        final int _cursorIndexOfCustomIconId = CursorUtil.getColumnIndexOrThrow(cursor, "custom_icon_id");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
        final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndexOrThrow(cursor, "normalized_label");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
        final AppEntity _item = new AppEntity();
        _item.id = cursor.getInt(_cursorIndexOfId);
        _item.packageName = cursor.getString(_cursorIndexOfPackageName);
        _item.className = cursor.getString(_cursorIndexOfClassName);
        // user holds the same serial that find matches against.
        _item.user = cursor.getLong(_cursorIndexOfUser);
        _item.flags = cursor.getInt(_cursorIndexOfFlags);
        _item.iconColor = cursor.getInt(_cursorIndexOfIconColor);
        _item.versionCode = cursor.getLong(_cursorIndexOfVersionCode);
        _item.installDate = cursor.getLong(_cursorIndexOfInstallDate);
        _item.addedToDbDate = cursor.getLong(_cursorIndexOfAddedToDbDate);
        _item.lastUpdatedDate = cursor.getLong(_cursorIndexOfLastUpdatedDate);
        _item.usage = cursor.getInt(_cursorIndexOfUsage);
        _item.storeCat = cursor.getInt(_cursorIndexOfStoreCat);
        _item.categories = cursor.getLong(_cursorIndexOfCategories);
        _item.rank = cursor.getInt(_cursorIndexOfRank);
        // Only custom_icon_id is checked for NULL, so it alone can become a null Long; the other
        // numeric columns are read as plain values.
        _item.customIconId = cursor.isNull(_cursorIndexOfCustomIconId) ? null : cursor.getLong(_cursorIndexOfCustomIconId);
        _item.label = cursor.getString(_cursorIndexOfLabel);
        _item.normalizedLabel = cursor.getString(_cursorIndexOfNormalizedLabel);
        _item.icon = cursor.getBlob(_cursorIndexOfIcon);
        return _item;
    }

    /** Binds the row's columns in table order, as both the insert and the update statement list them. */
    private static void bindColumns(SupportSQLiteStatement stmt, AppEntity value) {
        // Index 1 is the id in both statements; on insert, the nullif in the SQL turns 0 into
        // NULL.
        stmt.bindLong(1, value.id);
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
        // Int fields widen to long for bindLong, and the converter narrows flags, icon_color,
        // usage, store_cat and rank back with getInt.
        stmt.bindLong(5, value.flags);
        stmt.bindLong(6, value.iconColor);
        stmt.bindLong(7, value.versionCode);
        stmt.bindLong(8, value.installDate);
        stmt.bindLong(9, value.addedToDbDate);
        stmt.bindLong(10, value.lastUpdatedDate);
        stmt.bindLong(11, value.usage);
        stmt.bindLong(12, value.storeCat);
        stmt.bindLong(13, value.categories);
        stmt.bindLong(14, value.rank);
        if (value.customIconId == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindLong(15, value.customIconId);
        }
        if (value.label == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, value.label);
        }
        if (value.normalizedLabel == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, value.normalizedLabel);
        }
        if (value.icon == null) {
            stmt.bindNull(18);
        } else {
            // The blob is stored exactly as given, for example the PNG bytes that toPngBytes
            // produces.
            stmt.bindBlob(18, value.icon);
        }
    }
}
