/*
 * Declares the launcher's Room database. build opens it with its two migrations, and Room
 * generates the DAO getters. clearAllTables empties every listed table in one transaction, then
 * checkpoints the write-ahead log and compacts the file.
 */
package dralalio.launcher.savesystem;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.ActivityDao;
import app.core.AppDao;
import app.core.ContextHolder;
import app.core.ContextualProfileDao;
import app.core.CustomIconDao;
import app.core.FeedDao;
import app.core.LauncherDbMigration;
import app.core.NotificationDao;
import app.core.OcDao;
import app.core.PostDao;
import app.core.SerialCodecDao;
import app.core.ShortcutDao;
import app.core.SurveyDao;
import app.core.WidgetDao;

/**
 * The launcher's Room database (schema version 53); Room builds {@link Database_Impl} for it. Each getter hands out one
 * DAO, built on first use.
 */
public abstract class Database extends RoomDatabase {
    /** File name of the database in the app's databases folder. */
    public static final String NAME = "launcher.db";

    /**
     * The tables clearAllTables empties, by exact name; a table not listed here keeps its rows.
     */
    private static final String[] TABLES = {"App", "Feed", "ContextualProfile", "Oc", "Shortcut", "Widget",
            "CustomIcon", "Purchase", "Post", "VoteOption", "Notification", "Activity", "Survey", "SimilarApp"};

    /**
     * Builds the database over {@link #NAME}. A file of the old schema (version 1, the *Entity tables) is migrated
     * by {@link LauncherDbMigration} to version 2 and by {@link LauncherDbUpgrade} on to 53.
     */
    public static Database build(Context context) {
        return Room.databaseBuilder(context, Database.class, NAME)
                .addMigrations(new ContextHolder.ActionObserver(1, 2, LauncherDbMigration.INSTANCE), LauncherDbUpgrade.INSTANCE)
                .build();
    }

    public abstract AppDao appDao();

    public abstract FeedDao feedDao();

    public abstract ContextualProfileDao contextualProfileDao();

    public abstract OcDao ocDao();

    public abstract ShortcutDao shortcutDao();

    public abstract CustomIconDao customIconDao();

    public abstract WidgetDao widgetDao();

    public abstract ActivityDao activityDao();

    public abstract PostDao postDao();

    public abstract SerialCodecDao serialCodec();

    public abstract SurveyDao surveyDao();

    public abstract NotificationDao notificationDao();

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since build allows no main-thread queries and the work below
        // blocks on disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign keys are checked only at commit, so tables can be emptied in list order even
            // when one refers to a table emptied later.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, whether it committed or not, and writes the whole
            // log back into the database file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped while an outer one is still
            // open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
