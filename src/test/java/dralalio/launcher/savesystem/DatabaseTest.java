/*
 * Robolectric tests for the app's Room database (Database). They cover creating and reopening the
 * schema, refusing a file whose table shape differs, DAO round trips, foreign-key unlinking,
 * migrating an old version-1 file, and the startup cleanup of old rows. Every test first waits
 * until the app's model loader has filled the database. All queries then run through io on a
 * separate thread, using helpers that read schema names and first-column values. Tests that close
 * a database build a fresh instance with Database.build on the same file, so each check sees what
 * was persisted on disk.
 */
package dralalio.launcher.savesystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.EntryKey;
import app.core.ItemLaunch;
import dralalio.launcher.LauncherApplication;
import dralalio.launcher.app.AppEntity;
import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconEntity;
import dralalio.launcher.shortcut.ShortcutEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Tables and indices the opened schema must hold. The checks use containsAll, so extra entries
     * such as room_master_table or SQLite's own tables do not fail them.
     */
    private static final List<String> TABLES = Arrays.asList("App", "Feed", "ContextualProfile", "Oc", "Shortcut", "Widget",
            "CustomIcon", "Purchase", "Post", "VoteOption", "Notification", "Activity", "Survey", "SimilarApp");
    private static final List<String> INDICES = Arrays.asList("app_entity_pcu_index", "index_ContextualProfile_uuid",
            "index_custom_icon_info_id_launcher_ippn", "index_VoteOption_post");

    /**
     * This is the same application whose start already built the database and launched the loader
     * and cleanup that the tests wait on.
     */
    private final LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();

    /** The app's start fills the database from the installed apps (ModelLoader); the tests write after it. */
    @Before
    public void waitForTheStart() throws InterruptedException {
        // Polls every 5 ms with no timeout, so a loader job that never completes hangs the test
        // instead of failing it.
        while (!app.getModelLoader().getJob().isCompleted()) {
            Thread.sleep(5);
        }
    }

    /** Room keeps its queries off the main thread, where Robolectric runs the test. */
    private static <T> T io(Callable<T> call) throws Exception {
        try {
            // get() blocks the test thread until the call ends, so a failing assertion inside the
            // callable reaches the test.
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (ExecutionException e) {
            // An assertion failure is an Error wrapped in ExecutionException. Unwrapping it
            // reports the real failure, and the IllegalStateException expected at 129 arrives as
            // itself.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
    }

    /**
     * Reads the first column of every row as text and closes the cursor afterwards. An empty
     * result gives an empty list, and numbers come back as strings, so COUNT(*) of one row reads
     * as "1".
     */
    private static List<String> column(SupportSQLiteDatabase db, String sql, Object... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.query(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /**
     * sqlite_master lists every schema object, and type is "table" or "index".
     */
    private static List<String> names(SupportSQLiteDatabase db, String type) {
        return column(db, "SELECT name FROM sqlite_master WHERE type = ?", type);
    }

    /**
     * The first getWritableDatabase is where Room opens the file and runs its migrations and
     * schema checks, which is why callers invoke it inside io.
     */
    private static SupportSQLiteDatabase open(Database db) {
        return db.getOpenHelper().getWritableDatabase();
    }

    @Test
    public void startCreatesTheSchemaAndTheNextStartOpensTheSameFile() throws Exception {
        Database db = app.getDatabase();
        // getDatabase hands out one shared instance.
        assertSame(db, app.getDatabase());
        io(() -> {
            SupportSQLiteDatabase sql = open(db);
            assertTrue(names(sql, "table").containsAll(TABLES));
            assertTrue(names(sql, "index").containsAll(INDICES));
            assertEquals(53, sql.getVersion());
            // This row must survive the close and reopen; its second argument comes back as
            // timeZoneOffset at 106.
            db.ocDao().insert(new ItemLaunch(System.currentTimeMillis(), 3600000, 0, new EntryKey(7, 0), 0x11));
            return null;
        });
        db.close();

        // A new instance on the same file proves the row was written to disk, not only held by the
        // first instance.
        Database next = Database.build(app);
        ItemLaunch[] launches = io(() -> next.ocDao().getBetween(0, Long.MAX_VALUE));
        assertEquals(1, launches.length);
        assertEquals(new EntryKey(7, 0), launches[0].itemKey);
        assertEquals(3600000, launches[0].timeZoneOffset);
        // Without room_master_table Room checks every table against onValidateSchema, which accepts them.
        io(() -> {
            open(next).execSQL("DROP TABLE room_master_table");
            return null;
        });
        next.close();
        // This open has to validate every table. Reading back one row shows the check passed and
        // the data was kept.
        Database validated = Database.build(app);
        assertEquals(1, io(() -> validated.ocDao().getBetween(0, Long.MAX_VALUE)).length);
    }

    @Test
    public void aFileWhoseTableDiffersIsRefusedWithBothShapes() throws Exception {
        Database db = Database.build(app);
        io(() -> {
            // Dropping the master table makes the next open compare each table in full, so the
            // extra Survey column is noticed.
            open(db).execSQL("DROP TABLE room_master_table");
            open(db).execSQL("ALTER TABLE Survey ADD COLUMN extra INTEGER");
            return null;
        });
        db.close();
        try {
            // Opening triggers the check. Its IllegalStateException comes through io unwrapped, so
            // the catch below sees it.
            io(() -> open(Database.build(app)));
            fail("opened a file whose Survey table differs");
        } catch (IllegalStateException e) {
            String message = e.getMessage();
            // The message names the table with its entity class and prints the expected shape,
            // then the found one that includes the added column.
            assertTrue(message, message.contains("Survey(dralalio.launcher.usage.survey.SurveyEntity).\n Expected:\n"));
            assertTrue(message, message.contains(" Found:\n") && message.contains("name='extra'"));
        }
    }

    @Test
    public void daosAreBuiltOnceAndRowsWrittenReadBack() throws Exception {
        Database db = app.getDatabase();
        // DAOs and the codec are cached, so each call returns the same object.
        assertSame(db.appDao(), db.appDao());
        assertSame(db.shortcutDao(), db.shortcutDao());
        assertSame(db.serialCodec(), db.serialCodec());
        AppEntity mail = new AppEntity();
        mail.packageName = "com.example.mail";
        mail.className = "com.example.mail.Main";
        mail.label = "Mail";
        mail.normalizedLabel = "mail";
        mail.icon = new byte[] {1, 2};
        ShortcutEntity compose = new ShortcutEntity();
        compose.packageName = "com.example.mail";
        compose.shortcutId = "compose";
        compose.launchIntents = "";
        compose.categories = "";
        compose.label = "Compose";
        compose.normalizedLabel = "compose";
        io(() -> {
            // The generated row id is kept so that the update and delete act on this row.
            mail.id = (int) db.appDao().insert(mail);
            mail.rank = 3;
            db.appDao().update(mail);
            AppEntity found = db.appDao().find("com.example.mail", "com.example.mail.Main", 0);
            assertEquals(3, found.rank);
            assertArrayEquals(new byte[] {1, 2}, found.icon);
            db.appDao().deleteByIds(Collections.singletonList(mail.id));
            assertNull(db.appDao().find("com.example.mail", "com.example.mail.Main", 0));

            long pinned = db.shortcutDao().insert(compose);
            assertEquals("Compose", db.shortcutDao().findShortcut((int) pinned).label);
            compose.id = 0;
            // This type-1 copy is the row replaceAll must leave alone. Before the call there are
            // Compose type 0 and Compose type 1; afterwards Compose type 1 remains and Write type
            // 0 replaces the other.
            compose.type = 1;
            db.shortcutDao().insert(compose);
            compose.id = 0;
            compose.type = 0;
            compose.label = "Write";
            // replaceAll swaps the type-0 rows and keeps the others.
            db.shortcutDao().replaceAll(Collections.singletonList(compose));
            // Exactly one type-0 row remains: the new Write.
            assertEquals(1, db.shortcutDao().listIds(0).size());
            List<String> labels = new ArrayList<>();
            for (ShortcutEntity shortcut : db.shortcutDao().getAll()) {
                labels.add(shortcut.label);
            }
            assertEquals(Arrays.asList("Compose", "Write"), labels);
            return null;
        });
    }

    @Test
    public void foreignKeysAreOnSoADeletedCustomIconIsUnlinked() throws Exception {
        Database db = app.getDatabase();
        io(() -> {
            CustomIconEntity icon = new CustomIconEntity();
            icon.sourceIppn = "pack";
            icon.launcherIppn = "pack";
            long iconId = db.customIconDao().insert(icon);
            AppEntity mail = new AppEntity();
            mail.packageName = "com.example.mail";
            mail.className = "Main";
            mail.label = "Mail";
            mail.normalizedLabel = "mail";
            mail.icon = new byte[0];
            mail.customIconId = iconId;
            db.appDao().insert(mail);
            // The raw delete bypasses the DAO. The app row survives with customIconId null, which
            // needs foreign keys enforced on this connection and the reference set to null on
            // delete.
            open(db).execSQL("DELETE FROM CustomIcon WHERE id = ?", new Object[] {iconId});
            assertNull(db.appDao().find("com.example.mail", "Main", 0).customIconId);
            return null;
        });
    }

    @Test
    public void anOldFileIsMigratedIntoFeedAppAndOc() throws Exception {
        // The start has made a new file; the old one takes its place.
        app.getDatabase().close();
        // Removes the new file so the old-schema file created next sits at the path Database.build
        // opens.
        app.deleteDatabase(Database.NAME);
        android.database.sqlite.SQLiteDatabase old =
                android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(Database.NAME), null);
        // The old layout names its tables with an Entity suffix. Version 1 is set at 226, so
        // opening must migrate it to the current version.
        old.execSQL("CREATE TABLE AppEntity (id INTEGER PRIMARY KEY, package_name TEXT, class_name TEXT, user INTEGER,"
                + " flags INTEGER, icon_color_vibrant INTEGER, version_code INTEGER, install_date INTEGER,"
                + " added_to_db_date INTEGER, last_updated_date INTEGER, usage_rank INTEGER, rank INTEGER, app_type INTEGER,"
                + " modified_icon BLOB, label TEXT, corrected_label TEXT)");
        old.execSQL("CREATE TABLE FeedEntity (feed_type INTEGER, feed_index INTEGER, id INTEGER, type INTEGER)");
        old.execSQL("CREATE TABLE ItemInfoLaunchEntity (date INTEGER, id INTEGER)");
        for (String table : new String[] {"WidgetEntity", "NSCEntity", "ShortcutEntity"}) {
            old.execSQL("CREATE TABLE " + table + " (id INTEGER)");
        }
        // Traced through the migration: id 5 stays 5, usage_rank 9 becomes usage, app_type 4
        // becomes categories, icon_color_vibrant 255 becomes iconColor, and corrected_label 'mail'
        // becomes normalizedLabel, as 232 to 236 assert.
        old.execSQL("INSERT INTO AppEntity VALUES (5, 'com.example.mail', 'Main', 0, 0, 255, 12, 1, 2, 3, 9, 2, 4, x'01', 'Mail', 'mail')");
        // After migration, the feed row for item 5 is found in Feed with id 7 (238). The launch at
        // date 1000 lands in Oc with flags 1 (239).
        old.execSQL("INSERT INTO FeedEntity VALUES (24, 0, 5, 0)");
        old.execSQL("INSERT INTO ItemInfoLaunchEntity VALUES (1000, 5)");
        old.setVersion(1);
        old.close();

        Database db = Database.build(app);
        io(() -> {
            AppEntity mail = db.appDao().find("com.example.mail", "Main", 0);
            assertEquals(5, mail.id);
            assertEquals(9, mail.usage);
            assertEquals(4, mail.categories);
            assertEquals(255, mail.iconColor);
            assertEquals("mail", mail.normalizedLabel);
            SupportSQLiteDatabase sql = open(db);
            assertEquals(Arrays.asList("7"), column(sql, "SELECT id FROM Feed WHERE item_id = ?", 5));
            assertEquals(Arrays.asList("1"), column(sql, "SELECT flags FROM Oc WHERE date = ? AND item_id = ?", 1000, 5));
            // No table keeps the old Entity suffix, and the full new table set exists.
            for (String name : names(sql, "table")) {
                assertFalse(name, name.endsWith("Entity"));
            }
            assertTrue(names(sql, "table").containsAll(TABLES));
            return null;
        });
    }

    @Test
    public void theStartsCleanupDeletesOldRowsAndStoresItsTime() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        long now = System.currentTimeMillis();
        // The 2L literal keeps the product in long. It is 63,072,000,000 ms, which would overflow
        // an int.
        long twoYears = 2L * 365 * 24 * 3600 * 1000;
        Database db = app.getDatabase();
        io(() -> {
            // Each table gets one row two years old and one a second old. The cleanup must delete
            // only the first, leaving a count of 1 at 274.
            for (long date : new long[] {now - twoYears, now - 1000}) {
                db.ocDao().insert(new ItemLaunch(date, 0, 0, new EntryKey(1, 0), 0));
                // The positional insert relies on Survey's six-column order. The "q" plus date
                // text makes the two rows differ.
                open(db).execSQL("INSERT INTO Survey VALUES (1, ?, 0, ?, 0, 0)", new Object[] {"q" + date, date});
                open(db).execSQL("INSERT INTO Activity VALUES (0, ?, 0, 0, 0)", new Object[] {date});
                open(db).execSQL("INSERT INTO Notification (key, package, user, post_time, reference_time, removed_time,"
                        + " time_zone_offset, importance, removed_reason, flags) VALUES ('k', 'p', 0, ?, 0, 0, 0, 0, 0, 0)",
                        new Object[] {date});
            }
            return null;
        });
        // The cleanup has not stored its time yet, so the rows above exist before it runs.
        assertFalse(prefs.contains("dralalio.launcher.key.LAST_AUTO_CLEANUP_DB_TIME"));
        // The cleanup LauncherApplication started waits on the main looper, then deletes on the IO dispatcher.
        for (int i = 0; i < 500 && !prefs.contains("dralalio.launcher.key.LAST_AUTO_CLEANUP_DB_TIME"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The stored time is no earlier than the test's own start time, so it comes from a run
        // after the rows were written.
        assertTrue(prefs.getLong("dralalio.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", 0) >= now);
        io(() -> {
            for (String table : new String[] {"Oc", "Survey", "Activity", "Notification"}) {
                assertEquals(table, Arrays.asList("1"), column(open(db), "SELECT COUNT(*) FROM " + table));
            }
            return null;
        });
    }
}
