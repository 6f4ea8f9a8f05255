package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconEntity;

/** The CustomIcon table's DAO, in the form Room generates. */
public final class CustomIconDaoImpl implements CustomIconDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CustomIconEntity> __insertionAdapterOfCustomIconEntity;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public CustomIconDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustomIconEntity = new EntityInsertionAdapter<CustomIconEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `CustomIcon` (`id`,`icon_resource_name`,`icon_package_name`,`icon_class_name`,`source_ippn`,`launcher_ippn`,`flags`,`timestamp`,`item_id`,`item_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomIconEntity value) {
                stmt.bindLong(1, value.id);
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
                return "DELETE FROM `CustomIcon` WHERE `item_type` = ? AND `item_id` = ?";
            }
        };
    }

    @Override
    public long insert(CustomIconEntity icon) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfCustomIconEntity.insertAndReturnId(icon);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(int itemType, int itemId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, itemType);
        _stmt.bindLong(2, itemId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }
}
