package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dralalio.launcher.widget.WidgetEntity;

import java.util.List;

/** The Widget table's DAO, in the form Room generates. */
public final class WidgetDaoImpl implements WidgetDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<WidgetEntity> __insertionAdapterOfWidgetEntity;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public WidgetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWidgetEntity = new EntityInsertionAdapter<WidgetEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Widget` (`id`,`package_name`,`class_name`,`user`,`time_stamp`,`widget_id`,`label`,`normalized_label`,`width`,`height`,`alignment`,`flags`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WidgetEntity value) {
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
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfWidgetEntity.insertAndReturnId(widget);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void deleteByIds(List<Integer> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM `Widget` WHERE `id` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
