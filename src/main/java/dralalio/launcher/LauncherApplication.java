package dralalio.launcher;

import android.app.Application;
import android.preference.PreferenceManager;

import app.core.AutoCleanup;
import dralalio.launcher.savesystem.Database;
import kotlinx.coroutines.CoroutineScopeKt;

/** The launcher's process: Android creates it before the first screen. */
public class LauncherApplication extends Application {
    private Database database;

    @Override
    public void onCreate() {
        super.onCreate();
        // Opens the database and deletes its old rows, off the main thread.
        new AutoCleanup(CoroutineScopeKt.MainScope(), getDatabase(), PreferenceManager.getDefaultSharedPreferences(this));
    }

    /** The launcher database, built on first use. */
    public synchronized Database getDatabase() {
        if (database == null) {
            database = Database.build(this);
        }
        return database;
    }
}
