/*
 * Runs a one-shot database pruning job as soon as an instance is built: on the given scope it
 * deletes rows older than fixed cutoffs from four DAOs on the IO dispatcher, then stores the run
 * time in preferences.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutoCleanup(scope: CoroutineScope, val database: Database, val prefs: SharedPreferences) {

    companion object {

        /**
         * 365 days in milliseconds (31,536,000,000), with leap days ignored.
         */
        private const val ONE_YEAR_IN_MILLS = 1000L * 60 * 60 * 24 * 365
        private const val LONG_RETENTION_IN_MILLS = 39_441_600_000L
    }

    init {
        scope.launch {
            // Read once so that every cutoff and the stored timestamp use the same instant; the
            // preference write runs only after all four deletes return, so a delete that throws
            // skips it.
            val now = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                database.ocDao().deleteOlderThan(now - ONE_YEAR_IN_MILLS)
                database.surveyDao().deleteOlderThan(now - LONG_RETENTION_IN_MILLS)
                database.activityDao().deleteOlderThan(now - LONG_RETENTION_IN_MILLS)
                database.notificationDao().deleteOlderThan(now - LONG_RETENTION_IN_MILLS)
            }
            prefs.edit {
                putLong("dralalio.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", now)
            }
        }
    }
}
