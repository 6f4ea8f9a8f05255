/*
 * Defines the SQLite schema behind Database and hands out its DAO objects through Room.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and validates
 * fourteen data tables plus room_master_table, then asks the configured factory for the actual
 * open helper. Validation compares each table read from disk against a hand-listed TableInfo and
 * stops at the first mismatch. createInvalidationTracker names the same fourteen tables so
 * observers hear about writes to them. Each DAO accessor builds its implementation once, under a
 * lock on this instance, and caches it in a volatile field so later calls skip the lock.
 */
package dralalio.launcher.savesystem;

import android.content.Context;

import app.core.ActivityDao;
import app.core.ActivityDaoImpl;
import app.core.AppDao;
import app.core.AppDaoImpl;
import app.core.SerialCodecDao;
import androidx.room.migration.AutoMigrationSpec;
import app.core.ContextualProfileDao;
import app.core.ContextualProfileDaoImpl;
import app.core.CustomIconDao;
import app.core.CustomIconDaoImpl;
import androidx.room.DatabaseConfiguration;
import app.core.FeedDao;
import app.core.FeedDaoImpl;
import androidx.room.InvalidationTracker;
import androidx.room.migration.Migration;
import app.core.NotificationDao;
import app.core.NotificationDaoImpl;
import app.core.OcDao;
import app.core.OcDaoImpl;
import app.core.PostDao;
import app.core.PostDaoImpl;
import androidx.room.RoomOpenHelper;
import app.core.ShortcutDao;
import app.core.ShortcutDaoImpl;
import app.core.SqlExecutor;
import app.core.StyleHolder;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.core.SurveyDao;
import app.core.SurveyDaoImpl;
import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import app.core.WidgetDao;
import app.core.WidgetDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete Database whose DAO getters are implemented here; mCallbacks and mDatabase, used inside
 * the delegate below, are inherited state rather than fields declared in this class.
 */
public final class Database_Impl extends Database {
    /**
     * Cached DAO instances, one per accessor, each null until its accessor first runs; volatile
     * makes a field written inside the synchronized block visible, fully constructed, to threads
     * that read it on the unlocked fast path.
     */
    public volatile WidgetDao _widgetDao;

    public volatile SurveyDao _surveyDao;

    public volatile OcDao _ocDao;

    public volatile ActivityDao _activityDao;

    public volatile CustomIconDao _customIconDao;

    public volatile PostDao _postDao;

    /**
     * Typed as SerialCodecDao but filled by serialCodec() with a StyleHolder, the only accessor
     * here whose implementation class does not follow the DaoImpl naming of the others.
     */
    public volatile SerialCodecDao _serialCodec;

    public volatile AppDao _appDao;

    public volatile ShortcutDao _shortcutDao;

    public volatile FeedDao _feedDao;

    public volatile NotificationDao _notificationDao;

    public volatile ContextualProfileDao _contextualProfileDao;

    /**
     * Builds the open helper used for every connection: the anonymous delegate supplies schema
     * creation, dropping, opening and validation, RoomOpenHelper chooses which of those to call
     * from the stored version and identity hash, and the configured factory produces the final
     * SupportSQLiteOpenHelper.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 53 is the schema version handed to RoomOpenHelper; the two strings passed after the
        // delegate are the identity hash, which equals the value createAllTables writes into
        // room_master_table, and the legacy hash.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(53) {
            // Creates the whole schema from nothing, passing several statements per
            // SqlExecutor.execute call; every statement uses IF NOT EXISTS, so running it against
            // tables that already exist leaves them and their rows untouched.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // App refers to CustomIcon before CustomIcon exists; SQLite accepts this because
                // foreign key targets are checked only when rows change, not at CREATE TABLE. The
                // unique app_entity_pcu_index allows one App row per package_name, class_name and
                // user triple, so a second row with the same package and class for the same user
                // conflicts. Feed has no single id: its key is the id, type, item_index triple.
                SqlExecutor.execute(db, "CREATE TABLE IF NOT EXISTS `App` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `icon_color` INTEGER NOT NULL, `version_code` INTEGER NOT NULL, `install_date` INTEGER NOT NULL, `added_to_db_date` INTEGER NOT NULL, `last_updated_date` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `store_cat` INTEGER NOT NULL, `categories` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `custom_icon_id` INTEGER, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL, `icon` BLOB NOT NULL, FOREIGN KEY(`custom_icon_id`) REFERENCES `CustomIcon`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )", "CREATE UNIQUE INDEX IF NOT EXISTS `app_entity_pcu_index` ON `App` (`package_name`, `class_name`, `user`)", "CREATE TABLE IF NOT EXISTS `Feed` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `item_index` INTEGER NOT NULL, `upload_timestamp` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`, `item_index`))", "CREATE TABLE IF NOT EXISTS `ContextualProfile` (`feed_type` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `flags` INTEGER NOT NULL, `creation_time` INTEGER NOT NULL, `last_trigger_time` INTEGER NOT NULL)");
                // ContextualProfile uses feed_type as its autoincrement key and forces uuid to be
                // unique through a separate index. Oc is keyed on date alone, so two rows with the
                // same date value cannot coexist whatever their item_id. Shortcut carries the same
                // CustomIcon link as App but gets no unique index and allows a null class_name;
                // Widget has no foreign keys or indexes.
                SqlExecutor.execute(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_ContextualProfile_uuid` ON `ContextualProfile` (`uuid`)", "CREATE TABLE IF NOT EXISTS `Oc` (`date` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, PRIMARY KEY(`date`))", "CREATE TABLE IF NOT EXISTS `Shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `original_label` TEXT, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `original_icon` BLOB, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL, `custom_icon_id` INTEGER, `icon` BLOB, `icon_not_badged` BLOB, `original_icon_color` INTEGER NOT NULL, `icon_color` INTEGER NOT NULL, FOREIGN KEY(`custom_icon_id`) REFERENCES `CustomIcon`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )", "CREATE TABLE IF NOT EXISTS `Widget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `widget_id` INTEGER NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `alignment` INTEGER NOT NULL, `flags` INTEGER NOT NULL)");
                // CustomIcon's unique index over item_type, item_id and launcher_ippn allows at
                // most one row per combination of those three values. Purchase is keyed by the
                // text purchase_token; Post's INTEGER PRIMARY KEY lacks AUTOINCREMENT, so SQLite
                // may reuse the id of a deleted row when it assigns one.
                SqlExecutor.execute(db, "CREATE TABLE IF NOT EXISTS `CustomIcon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `icon_resource_name` TEXT, `icon_package_name` TEXT, `icon_class_name` TEXT, `source_ippn` TEXT NOT NULL, `launcher_ippn` TEXT NOT NULL, `flags` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_custom_icon_info_id_launcher_ippn` ON `CustomIcon` (`item_type`, `item_id`, `launcher_ippn`)", "CREATE TABLE IF NOT EXISTS `Purchase` (`purchase_token` TEXT NOT NULL, `sku` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `order_id` TEXT NOT NULL, `jwt` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`purchase_token`))", "CREATE TABLE IF NOT EXISTS `Post` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `img_url` TEXT, `content` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // VoteOption rows belong to a Post: deleting a post deletes its options and
                // changing a post id rewrites their post column, but only while foreign keys are
                // enforced, which onOpen switches on. Notification is keyed on key plus post_time,
                // so one key can be stored once per post_time; Activity is keyed on start_time
                // then type.
                SqlExecutor.execute(db, "CREATE TABLE IF NOT EXISTS `VoteOption` (`id` INTEGER NOT NULL, `post` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`post`) REFERENCES `Post`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )", "CREATE INDEX IF NOT EXISTS `index_VoteOption_post` ON `VoteOption` (`post`)", "CREATE TABLE IF NOT EXISTS `Notification` (`key` TEXT NOT NULL, `package` TEXT NOT NULL, `user` INTEGER NOT NULL, `post_time` INTEGER NOT NULL, `reference_time` INTEGER NOT NULL, `removed_time` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `channel_id` TEXT, `parent_channel_id` TEXT, `channel_name` TEXT, `importance` INTEGER NOT NULL, `sentiment` INTEGER, `removed_reason` INTEGER NOT NULL, `category` TEXT, `shortcut_id` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`key`, `post_time`))", "CREATE TABLE IF NOT EXISTS `Activity` (`type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `flags` INTEGER NOT NULL, PRIMARY KEY(`start_time`, `type`))");
                // room_master_table holds a single row with id 42 carrying the identity hash;
                // INSERT OR REPLACE overwrites that row instead of adding a second one if this
                // method runs again.
                SqlExecutor.execute(db, "CREATE TABLE IF NOT EXISTS `Survey` (`question_type` INTEGER NOT NULL, `question_reference` TEXT NOT NULL, `answer` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `flags` INTEGER NOT NULL, PRIMARY KEY(`question_type`, `question_reference`))", "CREATE TABLE IF NOT EXISTS `SimilarApp` (`original_app_package_name` TEXT NOT NULL, `similar_app_package_name` TEXT NOT NULL, `similar_app_index` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`original_app_package_name`, `similar_app_package_name`, `similar_app_index`))", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0cbbd8031265e0ac742e0aa14bb8f9b3')");
            }

            // Removes every data table created above but leaves room_master_table; RoomOpenHelper
            // calls this when it discards an old schema instead of migrating it, before recreating
            // the tables through createAllTables.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // App is dropped before CustomIcon, and Shortcut just before it in the next batch,
                // so if foreign keys are enforced at that moment, removing CustomIcon does not
                // first run SET NULL updates against child rows.
                SqlExecutor.execute(db, "DROP TABLE IF EXISTS `App`", "DROP TABLE IF EXISTS `Feed`", "DROP TABLE IF EXISTS `ContextualProfile`", "DROP TABLE IF EXISTS `Oc`");
                SqlExecutor.execute(db, "DROP TABLE IF EXISTS `Shortcut`", "DROP TABLE IF EXISTS `Widget`", "DROP TABLE IF EXISTS `CustomIcon`", "DROP TABLE IF EXISTS `Purchase`");
                // Post goes before VoteOption, so when foreign keys are enforced the implicit
                // delete from dropping Post cascades to VoteOption rows just before that table is
                // dropped as well.
                SqlExecutor.execute(db, "DROP TABLE IF EXISTS `Post`", "DROP TABLE IF EXISTS `VoteOption`", "DROP TABLE IF EXISTS `Notification`", "DROP TABLE IF EXISTS `Activity`");
                // Survey and SimilarApp are dropped with direct execSQL calls rather than through
                // SqlExecutor; neither has foreign keys, so their place at the end is not
                // constrained by other tables.
                db.execSQL("DROP TABLE IF EXISTS `Survey`");
                db.execSQL("DROP TABLE IF EXISTS `SimilarApp`");
                if(mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks are only checked for null here
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            // Nothing extra runs after the tables are first created; all schema work lives in
            // createAllTables, and registered callbacks are not told about creation from here.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            // Runs each time a connection is opened. The order matters: the handle is stored
            // before the invalidation tracker is set up on it, and callbacks only see a connection
            // that already enforces foreign keys and is being tracked.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored in the inherited mDatabase field so the rest of the database class
                // reaches this open connection.
                mDatabase = _db;
                // SQLite leaves foreign key enforcement off by default and the setting lasts only
                // for one connection, so it is set on every open; without it the SET NULL and
                // CASCADE rules declared on App, Shortcut and VoteOption would be ignored.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Attaches change tracking to this connection for the tables listed in
                // createInvalidationTracker.
                internalInitInvalidationTracker(_db);
                if(mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks run in registration order, each receiving the same already
                        // configured connection.
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Before migrating, removes the triggers Room keeps for syncing full-text-search
            // tables, so schema changes are not disturbed by them firing.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                if(mCallbacks != null) {
                    for(int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks are only checked for null here
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            // Checks the fourteen tables on disk against the shape this code expects: for each it
            // builds a TableInfo from listed columns, foreign keys and indexes, reads the real one
            // with TableInfo.read, and returns a failing result naming the table, its entity class
            // and both shapes as soon as one differs. Tables are checked in creation order, so
            // only the first mismatch is ever reported.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db1) {
                // Initial capacity 18 is the App column count; entries are keyed by column name,
                // so the order of the put calls does not affect the comparison.
                final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(18);
                // After name and type come the not-null flag, the position in the primary key (0
                // when the column is not part of it, 1 for a single-column key) and no default
                // value; id is not null and the sole key column, matching its AUTOINCREMENT
                // declaration.
                _columnsApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsApp.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                _columnsApp.put("class_name", new TableInfo.Column("class_name", "TEXT", true, 0, null, 1));
                _columnsApp.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
                _columnsApp.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsApp.put("icon_color", new TableInfo.Column("icon_color", "INTEGER", true, 0, null, 1));
                _columnsApp.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 0, null, 1));
                _columnsApp.put("install_date", new TableInfo.Column("install_date", "INTEGER", true, 0, null, 1));
                _columnsApp.put("added_to_db_date", new TableInfo.Column("added_to_db_date", "INTEGER", true, 0, null, 1));
                _columnsApp.put("last_updated_date", new TableInfo.Column("last_updated_date", "INTEGER", true, 0, null, 1));
                _columnsApp.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0, null, 1));
                _columnsApp.put("store_cat", new TableInfo.Column("store_cat", "INTEGER", true, 0, null, 1));
                _columnsApp.put("categories", new TableInfo.Column("categories", "INTEGER", true, 0, null, 1));
                _columnsApp.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
                // custom_icon_id is the only nullable App column, which the foreign key's ON
                // DELETE SET NULL needs: removing a CustomIcon row clears this column instead of
                // removing the app.
                _columnsApp.put("custom_icon_id", new TableInfo.Column("custom_icon_id", "INTEGER", false, 0, null, 1));
                _columnsApp.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                _columnsApp.put("normalized_label", new TableInfo.Column("normalized_label", "TEXT", true, 0, null, 1));
                _columnsApp.put("icon", new TableInfo.Column("icon", "BLOB", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(1);
                // ForeignKey takes the parent table, then the delete action, then the update
                // action, then child and parent columns; so SET NULL here is the ON DELETE rule
                // and NO ACTION the ON UPDATE rule, as in the CREATE statement.
                _foreignKeysApp.add(new TableInfo.ForeignKey("CustomIcon", "SET NULL", "NO ACTION", Arrays.asList("custom_icon_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(1);
                // Index takes its name, the unique flag, its columns in order and one sort order
                // per column; listing the columns in another order would no longer match the index
                // built on package_name, class_name, user.
                _indicesApp.add(new TableInfo.Index("app_entity_pcu_index", true, Arrays.asList("package_name", "class_name", "user"), Arrays.asList("ASC", "ASC", "ASC")));
                final TableInfo _infoApp = new TableInfo("App", _columnsApp, _foreignKeysApp, _indicesApp);
                // Reads the live columns, foreign keys and indexes of App from the open database
                // for the comparison.
                final TableInfo _existingApp = TableInfo.read(_db1, "App");
                // Any difference, such as a changed type, nullability, key position, foreign key
                // or index, fails validation at once and the remaining tables are not checked.
                if (! _infoApp.equals(_existingApp)) {
                    return new RoomOpenHelper.ValidationResult(false, "App(dralalio.launcher.app.AppEntity).\n"
                            + " Expected:\n" + _infoApp + "\n"
                            + " Found:\n" + _existingApp);
                }
                // Feed's key spans three columns, so id, type and item_index carry positions 1, 2
                // and 3 in the order of PRIMARY KEY(id, type, item_index); swapping two positions
                // would fail against the created table.
                final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(7);
                _columnsFeed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFeed.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, 1));
                _columnsFeed.put("item_index", new TableInfo.Column("item_index", "INTEGER", true, 3, null, 1));
                _columnsFeed.put("upload_timestamp", new TableInfo.Column("upload_timestamp", "INTEGER", true, 0, null, 1));
                _columnsFeed.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsFeed.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
                _columnsFeed.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFeed = new TableInfo("Feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
                final TableInfo _existingFeed = TableInfo.read(_db1, "Feed");
                if (! _infoFeed.equals(_existingFeed)) {
                    return new RoomOpenHelper.ValidationResult(false, "Feed(dralalio.launcher.item_info.feed.FeedEntity).\n"
                            + " Expected:\n" + _infoFeed + "\n"
                            + " Found:\n" + _existingFeed);
                }
                // ContextualProfile's single key column is feed_type at position 1; uuid is not
                // part of the key, its uniqueness is checked through the index added below.
                final HashMap<String, TableInfo.Column> _columnsContextualProfile = new HashMap<String, TableInfo.Column>(5);
                _columnsContextualProfile.put("feed_type", new TableInfo.Column("feed_type", "INTEGER", true, 1, null, 1));
                _columnsContextualProfile.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
                _columnsContextualProfile.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsContextualProfile.put("creation_time", new TableInfo.Column("creation_time", "INTEGER", true, 0, null, 1));
                _columnsContextualProfile.put("last_trigger_time", new TableInfo.Column("last_trigger_time", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContextualProfile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContextualProfile = new HashSet<TableInfo.Index>(1);
                _indicesContextualProfile.add(new TableInfo.Index("index_ContextualProfile_uuid", true, Arrays.asList("uuid"), Arrays.asList("ASC")));
                final TableInfo _infoContextualProfile = new TableInfo("ContextualProfile", _columnsContextualProfile, _foreignKeysContextualProfile, _indicesContextualProfile);
                final TableInfo _existingContextualProfile = TableInfo.read(_db1, "ContextualProfile");
                if (! _infoContextualProfile.equals(_existingContextualProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "ContextualProfile(dralalio.launcher.contextual.ContextualProfileEntity).\n"
                            + " Expected:\n" + _infoContextualProfile + "\n"
                            + " Found:\n" + _existingContextualProfile);
                }
                // Oc's key is date alone at position 1; item_id and item_type, like the other
                // columns, are plain not-null data.
                final HashMap<String, TableInfo.Column> _columnsOc = new HashMap<String, TableInfo.Column>(6);
                _columnsOc.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, 1));
                _columnsOc.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
                _columnsOc.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsOc.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsOc.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
                _columnsOc.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOc = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOc = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOc = new TableInfo("Oc", _columnsOc, _foreignKeysOc, _indicesOc);
                final TableInfo _existingOc = TableInfo.read(_db1, "Oc");
                if (! _infoOc.equals(_existingOc)) {
                    return new RoomOpenHelper.ValidationResult(false, "Oc(dralalio.launcher.usage.ItemInfoLaunchEntity).\n"
                            + " Expected:\n" + _infoOc + "\n"
                            + " Found:\n" + _existingOc);
                }
                // Shortcut has 25 columns, the widest table here; eight are nullable (class_name,
                // original_label, original_icon, icon_res, long_label, custom_icon_id, icon,
                // icon_not_badged), and each flag must agree with the missing NOT NULL in the
                // CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsShortcut = new HashMap<String, TableInfo.Column>(25);
                _columnsShortcut.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsShortcut.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                // class_name is nullable here, while App and Widget both require it.
                _columnsShortcut.put("class_name", new TableInfo.Column("class_name", "TEXT", false, 0, null, 1));
                _columnsShortcut.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("shortcut_id", new TableInfo.Column("shortcut_id", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("launch_intents", new TableInfo.Column("launch_intents", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("original_label", new TableInfo.Column("original_label", "TEXT", false, 0, null, 1));
                _columnsShortcut.put("normalized_label", new TableInfo.Column("normalized_label", "TEXT", true, 0, null, 1));
                _columnsShortcut.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("original_icon", new TableInfo.Column("original_icon", "BLOB", false, 0, null, 1));
                _columnsShortcut.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("fallback_app_id", new TableInfo.Column("fallback_app_id", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("app_id", new TableInfo.Column("app_id", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("usage", new TableInfo.Column("usage", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("icon_res", new TableInfo.Column("icon_res", "TEXT", false, 0, null, 1));
                _columnsShortcut.put("long_label", new TableInfo.Column("long_label", "TEXT", false, 0, null, 1));
                _columnsShortcut.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("custom_icon_id", new TableInfo.Column("custom_icon_id", "INTEGER", false, 0, null, 1));
                _columnsShortcut.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
                _columnsShortcut.put("icon_not_badged", new TableInfo.Column("icon_not_badged", "BLOB", false, 0, null, 1));
                _columnsShortcut.put("original_icon_color", new TableInfo.Column("original_icon_color", "INTEGER", true, 0, null, 1));
                _columnsShortcut.put("icon_color", new TableInfo.Column("icon_color", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShortcut = new HashSet<TableInfo.ForeignKey>(1);
                // Same CustomIcon link and the same delete-then-update argument order as App's
                // foreign key.
                _foreignKeysShortcut.add(new TableInfo.ForeignKey("CustomIcon", "SET NULL", "NO ACTION", Arrays.asList("custom_icon_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesShortcut = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoShortcut = new TableInfo("Shortcut", _columnsShortcut, _foreignKeysShortcut, _indicesShortcut);
                final TableInfo _existingShortcut = TableInfo.read(_db1, "Shortcut");
                if (! _infoShortcut.equals(_existingShortcut)) {
                    return new RoomOpenHelper.ValidationResult(false, "Shortcut(dralalio.launcher.shortcut.ShortcutEntity).\n"
                            + " Expected:\n" + _infoShortcut + "\n"
                            + " Found:\n" + _existingShortcut);
                }
                // Widget checks twelve not-null columns with id as the single key and no foreign
                // keys or indexes.
                final HashMap<String, TableInfo.Column> _columnsWidget = new HashMap<String, TableInfo.Column>(12);
                _columnsWidget.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsWidget.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                _columnsWidget.put("class_name", new TableInfo.Column("class_name", "TEXT", true, 0, null, 1));
                _columnsWidget.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                _columnsWidget.put("normalized_label", new TableInfo.Column("normalized_label", "TEXT", true, 0, null, 1));
                _columnsWidget.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("alignment", new TableInfo.Column("alignment", "INTEGER", true, 0, null, 1));
                _columnsWidget.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWidget = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWidget = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWidget = new TableInfo("Widget", _columnsWidget, _foreignKeysWidget, _indicesWidget);
                final TableInfo _existingWidget = TableInfo.read(_db1, "Widget");
                if (! _infoWidget.equals(_existingWidget)) {
                    return new RoomOpenHelper.ValidationResult(false, "Widget(dralalio.launcher.widget.WidgetEntity).\n"
                            + " Expected:\n" + _infoWidget + "\n"
                            + " Found:\n" + _existingWidget);
                }
                // CustomIcon is the parent of App and Shortcut but declares no foreign keys of its
                // own; its three icon_* text columns are its only nullable ones.
                final HashMap<String, TableInfo.Column> _columnsCustomIcon = new HashMap<String, TableInfo.Column>(10);
                _columnsCustomIcon.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCustomIcon.put("icon_resource_name", new TableInfo.Column("icon_resource_name", "TEXT", false, 0, null, 1));
                _columnsCustomIcon.put("icon_package_name", new TableInfo.Column("icon_package_name", "TEXT", false, 0, null, 1));
                _columnsCustomIcon.put("icon_class_name", new TableInfo.Column("icon_class_name", "TEXT", false, 0, null, 1));
                _columnsCustomIcon.put("source_ippn", new TableInfo.Column("source_ippn", "TEXT", true, 0, null, 1));
                _columnsCustomIcon.put("launcher_ippn", new TableInfo.Column("launcher_ippn", "TEXT", true, 0, null, 1));
                _columnsCustomIcon.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsCustomIcon.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsCustomIcon.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
                _columnsCustomIcon.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCustomIcon = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCustomIcon = new HashSet<TableInfo.Index>(1);
                // The unique index lists item_type before item_id, matching the CREATE statement;
                // the column lists are compared in order.
                _indicesCustomIcon.add(new TableInfo.Index("index_custom_icon_info_id_launcher_ippn", true, Arrays.asList("item_type", "item_id", "launcher_ippn"), Arrays.asList("ASC", "ASC", "ASC")));
                final TableInfo _infoCustomIcon = new TableInfo("CustomIcon", _columnsCustomIcon, _foreignKeysCustomIcon, _indicesCustomIcon);
                final TableInfo _existingCustomIcon = TableInfo.read(_db1, "CustomIcon");
                if (! _infoCustomIcon.equals(_existingCustomIcon)) {
                    return new RoomOpenHelper.ValidationResult(false, "CustomIcon(dralalio.launcher.icon.icon_pack.custom_icon.CustomIconEntity).\n"
                            + " Expected:\n" + _infoCustomIcon + "\n"
                            + " Found:\n" + _existingCustomIcon);
                }
                // Purchase is keyed by the text purchase_token at position 1; jwt is its only
                // nullable column.
                final HashMap<String, TableInfo.Column> _columnsPurchase = new HashMap<String, TableInfo.Column>(6);
                _columnsPurchase.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", true, 1, null, 1));
                _columnsPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
                _columnsPurchase.put("purchase_time", new TableInfo.Column("purchase_time", "INTEGER", true, 0, null, 1));
                _columnsPurchase.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, 1));
                _columnsPurchase.put("jwt", new TableInfo.Column("jwt", "TEXT", false, 0, null, 1));
                _columnsPurchase.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchase = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchase = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPurchase = new TableInfo("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
                final TableInfo _existingPurchase = TableInfo.read(_db1, "Purchase");
                if (! _infoPurchase.equals(_existingPurchase)) {
                    return new RoomOpenHelper.ValidationResult(false, "Purchase(dralalio.launcher.purchase.PurchaseEntity).\n"
                            + " Expected:\n" + _infoPurchase + "\n"
                            + " Found:\n" + _existingPurchase);
                }
                // Post's type column is TEXT, unlike the INTEGER type columns of Feed and
                // Activity; img_url and content may be null.
                final HashMap<String, TableInfo.Column> _columnsPost = new HashMap<String, TableInfo.Column>(7);
                _columnsPost.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPost.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsPost.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsPost.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsPost.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, 1));
                _columnsPost.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsPost.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPost = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPost = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPost = new TableInfo("Post", _columnsPost, _foreignKeysPost, _indicesPost);
                final TableInfo _existingPost = TableInfo.read(_db1, "Post");
                if (! _infoPost.equals(_existingPost)) {
                    return new RoomOpenHelper.ValidationResult(false, "Post(dralalio.launcher.stream.PostEntity).\n"
                            + " Expected:\n" + _infoPost + "\n"
                            + " Found:\n" + _existingPost);
                }
                final HashMap<String, TableInfo.Column> _columnsVoteOption = new HashMap<String, TableInfo.Column>(3);
                _columnsVoteOption.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsVoteOption.put("post", new TableInfo.Column("post", "INTEGER", true, 0, null, 1));
                _columnsVoteOption.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVoteOption = new HashSet<TableInfo.ForeignKey>(1);
                // Both actions are CASCADE, matching ON UPDATE CASCADE ON DELETE CASCADE, so a
                // change to either rule on disk fails validation.
                _foreignKeysVoteOption.add(new TableInfo.ForeignKey("Post", "CASCADE", "CASCADE", Arrays.asList("post"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesVoteOption = new HashSet<TableInfo.Index>(1);
                // The index on post is non-unique (false), so several VoteOption rows may point at
                // one post.
                _indicesVoteOption.add(new TableInfo.Index("index_VoteOption_post", false, Arrays.asList("post"), Arrays.asList("ASC")));
                final TableInfo _infoVoteOption = new TableInfo("VoteOption", _columnsVoteOption, _foreignKeysVoteOption, _indicesVoteOption);
                final TableInfo _existingVoteOption = TableInfo.read(_db1, "VoteOption");
                if (! _infoVoteOption.equals(_existingVoteOption)) {
                    return new RoomOpenHelper.ValidationResult(false, "VoteOption(dralalio.launcher.stream.VoteOptionEntity).\n"
                            + " Expected:\n" + _infoVoteOption + "\n"
                            + " Found:\n" + _existingVoteOption);
                }
                // Notification expects sixteen columns; key and post_time form the key, and
                // sentiment is its only nullable INTEGER column.
                final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(16);
                _columnsNotification.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsNotification.put("package", new TableInfo.Column("package", "TEXT", true, 0, null, 1));
                _columnsNotification.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
                // post_time gets position 2 even though other columns sit between it and key in
                // the list, because positions follow PRIMARY KEY(key, post_time), not column
                // order.
                _columnsNotification.put("post_time", new TableInfo.Column("post_time", "INTEGER", true, 2, null, 1));
                _columnsNotification.put("reference_time", new TableInfo.Column("reference_time", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("removed_time", new TableInfo.Column("removed_time", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, 1));
                _columnsNotification.put("parent_channel_id", new TableInfo.Column("parent_channel_id", "TEXT", false, 0, null, 1));
                _columnsNotification.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, 1));
                _columnsNotification.put("importance", new TableInfo.Column("importance", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("sentiment", new TableInfo.Column("sentiment", "INTEGER", false, 0, null, 1));
                _columnsNotification.put("removed_reason", new TableInfo.Column("removed_reason", "INTEGER", true, 0, null, 1));
                _columnsNotification.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                _columnsNotification.put("shortcut_id", new TableInfo.Column("shortcut_id", "TEXT", false, 0, null, 1));
                _columnsNotification.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
                final TableInfo _existingNotification = TableInfo.read(_db1, "Notification");
                if (! _infoNotification.equals(_existingNotification)) {
                    return new RoomOpenHelper.ValidationResult(false, "Notification(dralalio.launcher.notification.NotificationEntity).\n"
                            + " Expected:\n" + _infoNotification + "\n"
                            + " Found:\n" + _existingNotification);
                }
                // The map lists type first, yet start_time gets position 1 and type position 2,
                // because the CREATE statement declares PRIMARY KEY(start_time, type).
                final HashMap<String, TableInfo.Column> _columnsActivity = new HashMap<String, TableInfo.Column>(5);
                _columnsActivity.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, 1));
                _columnsActivity.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 1, null, 1));
                _columnsActivity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsActivity.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
                _columnsActivity.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActivity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoActivity = new TableInfo("Activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
                final TableInfo _existingActivity = TableInfo.read(_db1, "Activity");
                if (! _infoActivity.equals(_existingActivity)) {
                    return new RoomOpenHelper.ValidationResult(false, "Activity(dralalio.launcher.usage.activity.ActivityEntity).\n"
                            + " Expected:\n" + _infoActivity + "\n"
                            + " Found:\n" + _existingActivity);
                }
                // Survey is keyed on question_type (1) then question_reference (2), so each
                // reference string holds one answer per question type.
                final HashMap<String, TableInfo.Column> _columnsSurvey = new HashMap<String, TableInfo.Column>(6);
                _columnsSurvey.put("question_type", new TableInfo.Column("question_type", "INTEGER", true, 1, null, 1));
                _columnsSurvey.put("question_reference", new TableInfo.Column("question_reference", "TEXT", true, 2, null, 1));
                _columnsSurvey.put("answer", new TableInfo.Column("answer", "INTEGER", true, 0, null, 1));
                _columnsSurvey.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsSurvey.put("time_zone_offset", new TableInfo.Column("time_zone_offset", "INTEGER", true, 0, null, 1));
                _columnsSurvey.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSurvey = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSurvey = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSurvey = new TableInfo("Survey", _columnsSurvey, _foreignKeysSurvey, _indicesSurvey);
                final TableInfo _existingSurvey = TableInfo.read(_db1, "Survey");
                if (! _infoSurvey.equals(_existingSurvey)) {
                    return new RoomOpenHelper.ValidationResult(false, "Survey(dralalio.launcher.usage.survey.SurveyEntity).\n"
                            + " Expected:\n" + _infoSurvey + "\n"
                            + " Found:\n" + _existingSurvey);
                }
                // SimilarApp's three-part key, original_app_package_name, similar_app_package_name
                // and similar_app_index at positions 1 to 3, lets the same pair of packages appear
                // once per index value.
                final HashMap<String, TableInfo.Column> _columnsSimilarApp = new HashMap<String, TableInfo.Column>(5);
                _columnsSimilarApp.put("original_app_package_name", new TableInfo.Column("original_app_package_name", "TEXT", true, 1, null, 1));
                _columnsSimilarApp.put("similar_app_package_name", new TableInfo.Column("similar_app_package_name", "TEXT", true, 2, null, 1));
                _columnsSimilarApp.put("similar_app_index", new TableInfo.Column("similar_app_index", "INTEGER", true, 3, null, 1));
                _columnsSimilarApp.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
                _columnsSimilarApp.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSimilarApp = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSimilarApp = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSimilarApp = new TableInfo("SimilarApp", _columnsSimilarApp, _foreignKeysSimilarApp, _indicesSimilarApp);
                final TableInfo _existingSimilarApp = TableInfo.read(_db1, "SimilarApp");
                if (! _infoSimilarApp.equals(_existingSimilarApp)) {
                    return new RoomOpenHelper.ValidationResult(false, "SimilarApp(dralalio.launcher.icon.icon_pack.custom_icon.SimilarAppEntity).\n"
                            + " Expected:\n" + _infoSimilarApp + "\n"
                            + " Found:\n" + _existingSimilarApp);
                }
                // Reached only when all fourteen tables matched; a valid result carries no
                // message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0cbbd8031265e0ac742e0aa14bb8f9b3", "70e298c52b91e18ff1687e5370362264");
        // The context and file name come from the configuration this database was built with.
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // A context is required before any helper is built, so a missing one fails here with
        // IllegalArgumentException rather than later inside the factory.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The callback is the RoomOpenHelper above, so create, upgrade and open events from the
        // underlying helper are routed through the delegate methods.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        // Whichever factory the configuration holds creates the helper; this method returns it
        // without opening the database itself.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Lists the tables whose writes are tracked for observers; names must match the created tables
     * exactly, and a table left out would change without notifying anyone watching it.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because this schema has no full-text-search shadow tables and no
        // views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "App","Feed","ContextualProfile","Oc","Shortcut","Widget","CustomIcon","Purchase","Post","VoteOption","Notification","Activity","Survey","SimilarApp");
    }

    /**
     * Maps each DAO type to the type converter classes it needs; all twelve lists are empty, and
     * Purchase, VoteOption and SimilarApp have no DAO accessor in this class.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(WidgetDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ContextualProfileDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(NotificationDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FeedDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SurveyDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ActivityDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PostDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ShortcutDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SerialCodecDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CustomIconDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AppDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(OcDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * Returns an empty, mutable set because this database declares no auto-migration specs.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * No automatic migrations are supplied, so any move between schema versions has to come from
     * migrations other than automatic ones.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Arrays.asList over an empty array yields a fixed-size empty list; trying to add to it
        // throws UnsupportedOperationException.
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Double-checked locking: the unlocked read returns an already built DAO without
     * synchronizing; on a miss the method locks this instance, checks again in case another thread
     * built it meanwhile, and creates AppDaoImpl at most once. The accessors below follow the same
     * steps, each with its own field.
     */
    @Override
    public AppDao appDao() {
        if (_appDao != null) {
            return _appDao;
        } else {
            synchronized(this) {
                // This second check stops two threads that both saw null on the fast path from
                // each creating a separate AppDaoImpl.
                if(_appDao == null) {
                    _appDao = new AppDaoImpl(this);
                }
                return _appDao;
            }
        }
    }

    /**
     * Same lazy, locked creation as appDao; FeedDaoImpl receives this database, so its work goes
     * through the connection managed here.
     */
    @Override
    public FeedDao feedDao() {
        if (_feedDao != null) {
            return _feedDao;
        } else {
            synchronized(this) {
                if(_feedDao == null) {
                    _feedDao = new FeedDaoImpl(this);
                }
                return _feedDao;
            }
        }
    }

    @Override
    public ContextualProfileDao contextualProfileDao() {
        // Lazily builds and caches the ContextualProfile DAO with the same locking as appDao.
        if (_contextualProfileDao != null) {
            return _contextualProfileDao;
        } else {
            synchronized(this) {
                if(_contextualProfileDao == null) {
                    _contextualProfileDao = new ContextualProfileDaoImpl(this);
                }
                return _contextualProfileDao;
            }
        }
    }

    /**
     * Builds the one OcDaoImpl on first call under the same lock every accessor uses, so first
     * calls to different DAOs from different threads also wait on each other.
     */
    @Override
    public OcDao ocDao() {
        if (_ocDao != null) {
            return _ocDao;
        } else {
            synchronized(this) {
                if(_ocDao == null) {
                    _ocDao = new OcDaoImpl(this);
                }
                return _ocDao;
            }
        }
    }

    /**
     * Same pattern; the cached ShortcutDaoImpl is kept for as long as this database object lives.
     */
    @Override
    public ShortcutDao shortcutDao() {
        if (_shortcutDao != null) {
            return _shortcutDao;
        } else {
            synchronized(this) {
                if(_shortcutDao == null) {
                    _shortcutDao = new ShortcutDaoImpl(this);
                }
                return _shortcutDao;
            }
        }
    }

    /**
     * Returns the single CustomIconDaoImpl, creating it under the lock on first use.
     */
    @Override
    public CustomIconDao customIconDao() {
        if (_customIconDao != null) {
            return _customIconDao;
        } else {
            synchronized(this) {
                if(_customIconDao == null) {
                    _customIconDao = new CustomIconDaoImpl(this);
                }
                return _customIconDao;
            }
        }
    }

    /**
     * WidgetDaoImpl is created once and then served from the volatile field without locking.
     */
    @Override
    public WidgetDao widgetDao() {
        if (_widgetDao != null) {
            return _widgetDao;
        } else {
            synchronized(this) {
                if(_widgetDao == null) {
                    _widgetDao = new WidgetDaoImpl(this);
                }
                return _widgetDao;
            }
        }
    }

    /**
     * Same lazy pattern for ActivityDaoImpl; a concurrent first call waits on the lock and then
     * returns the instance the other thread built.
     */
    @Override
    public ActivityDao activityDao() {
        if (_activityDao != null) {
            return _activityDao;
        } else {
            synchronized(this) {
                if(_activityDao == null) {
                    _activityDao = new ActivityDaoImpl(this);
                }
                return _activityDao;
            }
        }
    }

    /**
     * PostDaoImpl is built on demand; later calls take the unlocked branch.
     */
    @Override
    public PostDao postDao() {
        if (_postDao != null) {
            return _postDao;
        } else {
            synchronized(this) {
                if(_postDao == null) {
                    _postDao = new PostDaoImpl(this);
                }
                return _postDao;
            }
        }
    }

    @Override
    public SerialCodecDao serialCodec() {
        // Lazily builds and caches the StyleHolder DAO with the same locking as appDao.
        if (_serialCodec != null) {
            return _serialCodec;
        } else {
            synchronized(this) {
                if(_serialCodec == null) {
                    // StyleHolder is constructed here in place of a DaoImpl class and stored as
                    // the SerialCodecDao this accessor returns.
                    _serialCodec = new StyleHolder(this);
                }
                return _serialCodec;
            }
        }
    }

    /**
     * SurveyDaoImpl follows the same build-once, cache-in-field steps as the other accessors.
     */
    @Override
    public SurveyDao surveyDao() {
        if (_surveyDao != null) {
            return _surveyDao;
        } else {
            synchronized(this) {
                if(_surveyDao == null) {
                    _surveyDao = new SurveyDaoImpl(this);
                }
                return _surveyDao;
            }
        }
    }

    /**
     * Same pattern for NotificationDaoImpl; once the field is set, no later call takes the lock.
     */
    @Override
    public NotificationDao notificationDao() {
        if (_notificationDao != null) {
            return _notificationDao;
        } else {
            synchronized(this) {
                if(_notificationDao == null) {
                    _notificationDao = new NotificationDaoImpl(this);
                }
                return _notificationDao;
            }
        }
    }
}
