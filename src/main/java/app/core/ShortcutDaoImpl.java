/*
 * Implements the Shortcut DAO directly on a RoomDatabase. Two entity adapters write whole rows,
 * with 25 columns bound in table order by the shared bindColumns. Two shared statements delete
 * rows. Every read runs a raw query whose cursor rows go through one converter into
 * ShortcutRecord. Each method first asserts that it is not inside a suspending transaction, and
 * insert, update and replaceAll open their own transaction, so a failure before
 * setTransactionSuccessful rolls the whole write back. Cursors, pooled queries and shared
 * statements are all released in finally blocks, so they are freed on the error path too.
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

import dralalio.launcher.shortcut.ShortcutEntity;

import java.util.ArrayList;
import java.util.List;

/** The Shortcut table's DAO, in the form Room generates. */
public final class ShortcutDaoImpl implements ShortcutDao {
    /**
     * Every statement and transaction in this class runs against this database.
     */
    private final RoomDatabase __db;

    /**
     * One adapter serves both the single insert and the list insert in replaceAll.
     */
    private final EntityInsertionAdapter<ShortcutEntity> __insertionAdapterOfShortcutEntity;

    /**
     * Runs the full-row UPDATE, matched on id.
     */
    private final EntityDeletionOrUpdateAdapter<ShortcutEntity> __updateAdapterOfShortcutEntity;

    /**
     * Shared DELETE-by-type statement. It is acquired and released around each use, so its
     * compiled form is reused instead of rebuilt.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    /**
     * Shared statement with no WHERE clause, so it empties the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public ShortcutDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The INSERT built from createQuery is kept and reused, and bind runs once for each entity
        // written.
        this.__insertionAdapterOfShortcutEntity = new EntityInsertionAdapter<ShortcutEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so that SQLite picks the id; any other
                // id is stored as given. With OR ABORT, a constraint violation throws and undoes
                // this statement.
                return "INSERT OR ABORT INTO `Shortcut` (`id`,`package_name`,`class_name`,`user`,`shortcut_id`,`launch_intents`,`categories`,`label`,`original_label`,`normalized_label`,`flags`,`original_icon`,`time_stamp`,`type`,`fallback_app_id`,`app_id`,`usage`,`icon_res`,`long_label`,`rank`,`custom_icon_id`,`icon`,`icon_not_badged`,`original_icon_color`,`icon_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShortcutEntity value) {
                // Parameters 1 to 25 follow the column list above; the id goes through nullif.
                bindColumns(stmt, value);
            }
        };
        this.__updateAdapterOfShortcutEntity = new EntityDeletionOrUpdateAdapter<ShortcutEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Shortcut` SET `id` = ?,`package_name` = ?,`class_name` = ?,`user` = ?,`shortcut_id` = ?,`launch_intents` = ?,`categories` = ?,`label` = ?,`original_label` = ?,`normalized_label` = ?,`flags` = ?,`original_icon` = ?,`time_stamp` = ?,`type` = ?,`fallback_app_id` = ?,`app_id` = ?,`usage` = ?,`icon_res` = ?,`long_label` = ?,`rank` = ?,`custom_icon_id` = ?,`icon` = ?,`icon_not_badged` = ?,`original_icon_color` = ?,`icon_color` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShortcutEntity value) {
                bindColumns(stmt, value);
                // The id is bound twice, at position 1 in SET and position 26 in WHERE, so the row
                // keeps its id. An entity with id 7 updates the row with id 7 and no other.
                stmt.bindLong(26, value.id);
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The type is bound by the caller; replaceAll binds 0.
                return "DELETE FROM `Shortcut` WHERE `type` = ?";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Shortcut`";
            }
        };
    }

    @Override
    public List<ShortcutEntity> getAll() {
        // The query takes no arguments, hence the count of 0. RoomSQLiteQuery comes from a shared
        // pool, which is why release runs in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Shortcut`", 0);
        // Throws if this blocking call is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor, and null means there is no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized from the row count up front; an empty table gives an empty list,
            // never null.
            final List<ShortcutEntity> _result = new ArrayList<ShortcutEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The converter looks up the column indexes by name on each call, so it works
                // whatever the column order of SELECT *.
                _result.add(__entityCursorConverter_ShortcutEntity(_cursor));
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even if a row fails to convert.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ShortcutRecord findShortcut(int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Shortcut` WHERE `id` = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // moveToFirst returns false on an empty result, which gives null. Any rows after the
            // first are ignored.
            return _cursor.moveToFirst() ? __entityCursorConverter_ShortcutEntity(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Integer> listIds(int type) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id` FROM `Shortcut` WHERE `type` = ?", 1);
        _statement.bindLong(1, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Only id is selected, so it is read from column 0 directly.
                _result.add(_cursor.getInt(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(ShortcutEntity shortcut) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the new row's rowid, which ShortcutDao returns as its id.
            // For an entity with id 0 this is the value SQLite picked.
            long _result = __insertionAdapterOfShortcutEntity.insertAndReturnId(shortcut);
            // The write commits only if this is reached. If the insert throws, endTransaction in
            // finally rolls it back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(ShortcutEntity shortcut) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, and that count is dropped here. An id
            // with no row changes nothing and is not reported.
            __updateAdapterOfShortcutEntity.handle(shortcut);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void replaceAll(List<? extends ShortcutEntity> shortcuts) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction begins, and is released in
        // finally only after the transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        // Only rows of type 0 are deleted, so rows of any other type survive the replace.
        _stmt.bindLong(1, 0);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Inserted entities keep their own type: passing one of type 3 adds a type-3 row that
            // a later replaceAll will not delete. If any insert throws, the rollback restores the
            // deleted rows. An empty list just clears the type-0 rows.
            __insertionAdapterOfShortcutEntity.insert(shortcuts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByType.release(_stmt);
        }
    }

    @Override
    public void clear() {
        // The unfiltered DELETE removes every row, whatever its type.
        SqlExecutor.update(__db, __preparedStmtOfClear);
    }

    @Override
    public void deleteByIds(List<Integer> ids) {
        SqlExecutor.deleteByIds(__db, "Shortcut", ids);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so only a result
     * holding all 25 columns converts. The cursor's current row is read without moving it.
     */
    private static ShortcutRecord __entityCursorConverter_ShortcutEntity(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
        final int _cursorIndexOfClassName = CursorUtil.getColumnIndexOrThrow(cursor, "class_name");
        final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(cursor, "user");
        final int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(cursor, "shortcut_id");
        final int _cursorIndexOfLaunchIntents = CursorUtil.getColumnIndexOrThrow(cursor, "launch_intents");
        final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
        final int _cursorIndexOfOriginalLabel = CursorUtil.getColumnIndexOrThrow(cursor, "original_label");
        final int _cursorIndexOfNormalizedLabel = CursorUtil.getColumnIndexOrThrow(cursor, "normalized_label");
        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
        final int _cursorIndexOfOriginalIcon = CursorUtil.getColumnIndexOrThrow(cursor, "original_icon");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "time_stamp");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfFallbackAppId = CursorUtil.getColumnIndexOrThrow(cursor, "fallback_app_id");
        final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "app_id");
        final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(cursor, "usage");
        final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(cursor, "icon_res");
        final int _cursorIndexOfLongLabel = CursorUtil.getColumnIndexOrThrow(cursor, "long_label");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "rank");
        final int _cursorIndexOfCustomIconId = CursorUtil.getColumnIndexOrThrow(cursor, "custom_icon_id");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
        final int _cursorIndexOfIconNotBadged = CursorUtil.getColumnIndexOrThrow(cursor, "icon_not_badged");
        final int _cursorIndexOfOriginalIconColor = CursorUtil.getColumnIndexOrThrow(cursor, "original_icon_color");
        final int _cursorIndexOfIconColor = CursorUtil.getColumnIndexOrThrow(cursor, "icon_color");
        // getAll adds these records to a List<ShortcutEntity>, which compiles only because
        // ShortcutRecord is a ShortcutEntity.
        final ShortcutRecord _item = new ShortcutRecord();
        _item.id = cursor.getInt(_cursorIndexOfId);
        _item.packageName = cursor.getString(_cursorIndexOfPackageName);
        _item.className = cursor.getString(_cursorIndexOfClassName);
        _item.user = cursor.getLong(_cursorIndexOfUser);
        _item.shortcutId = cursor.getString(_cursorIndexOfShortcutId);
        _item.launchIntents = cursor.getString(_cursorIndexOfLaunchIntents);
        _item.categories = cursor.getString(_cursorIndexOfCategories);
        _item.label = cursor.getString(_cursorIndexOfLabel);
        _item.originalLabel = cursor.getString(_cursorIndexOfOriginalLabel);
        _item.normalizedLabel = cursor.getString(_cursorIndexOfNormalizedLabel);
        // getInt and getLong read a NULL column as 0, so these number columns cannot tell NULL
        // apart from 0.
        _item.flags = cursor.getInt(_cursorIndexOfFlags);
        _item.originalIcon = cursor.getBlob(_cursorIndexOfOriginalIcon);
        _item.timeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
        _item.type = cursor.getInt(_cursorIndexOfType);
        _item.fallbackAppId = cursor.getInt(_cursorIndexOfFallbackAppId);
        _item.appId = cursor.getInt(_cursorIndexOfAppId);
        _item.usage = cursor.getInt(_cursorIndexOfUsage);
        _item.iconRes = cursor.getString(_cursorIndexOfIconRes);
        _item.longLabel = cursor.getString(_cursorIndexOfLongLabel);
        _item.rank = cursor.getInt(_cursorIndexOfRank);
        // customIconId is the one nullable number. isNull is checked first so that NULL stays null
        // instead of becoming 0.
        _item.customIconId = cursor.isNull(_cursorIndexOfCustomIconId) ? null : cursor.getLong(_cursorIndexOfCustomIconId);
        _item.icon = cursor.getBlob(_cursorIndexOfIcon);
        _item.iconNotBadged = cursor.getBlob(_cursorIndexOfIconNotBadged);
        _item.originalIconColor = cursor.getInt(_cursorIndexOfOriginalIconColor);
        _item.iconColor = cursor.getInt(_cursorIndexOfIconColor);
        return _item;
    }

    /** Binds the row's columns in table order, as both the insert and the update statement list them. */
    private static void bindColumns(SupportSQLiteStatement stmt, ShortcutEntity value) {
        // The id is bound raw: the insert's nullif turns 0 into NULL, while the update keeps it as
        // given.
        stmt.bindLong(1, value.id);
        // Each nullable string or blob column binds NULL explicitly, because bindString and
        // bindBlob do not accept null.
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
        // int and long fields are all bound through bindLong; an int widens without loss.
        stmt.bindLong(4, value.user);
        if (value.shortcutId == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.shortcutId);
        }
        if (value.launchIntents == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.launchIntents);
        }
        if (value.categories == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.categories);
        }
        if (value.label == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.label);
        }
        if (value.originalLabel == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.originalLabel);
        }
        if (value.normalizedLabel == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.normalizedLabel);
        }
        stmt.bindLong(11, value.flags);
        if (value.originalIcon == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindBlob(12, value.originalIcon);
        }
        stmt.bindLong(13, value.timeStamp);
        stmt.bindLong(14, value.type);
        stmt.bindLong(15, value.fallbackAppId);
        stmt.bindLong(16, value.appId);
        stmt.bindLong(17, value.usage);
        if (value.iconRes == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, value.iconRes);
        }
        if (value.longLabel == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19, value.longLabel);
        }
        stmt.bindLong(20, value.rank);
        // customIconId is a boxed Long, so null is stored as NULL rather than as 0.
        if (value.customIconId == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindLong(21, value.customIconId);
        }
        if (value.icon == null) {
            stmt.bindNull(22);
        } else {
            stmt.bindBlob(22, value.icon);
        }
        if (value.iconNotBadged == null) {
            stmt.bindNull(23);
        } else {
            stmt.bindBlob(23, value.iconNotBadged);
        }
        stmt.bindLong(24, value.originalIconColor);
        // The last column takes position 25, which leaves 26 for the update's WHERE id.
        stmt.bindLong(25, value.iconColor);
    }
}
