/*
 * Uploads, as a WorkManager coroutine job, the custom icons stored since a saved timestamp mark.
 * doWork takes the database, the backend client and the shared preferences from the root scope,
 * reads the icons from listSince on the IO dispatcher, and sends them all in one request. Only an
 * OK answer moves the mark forward. A connection failure or any other status returns retry and
 * leaves the mark where it was, so the same icons are read again on the next run.
 */
package dralalio.launcher.icon.icon_pack.custom_icon

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.ComponentScope
import app.core.DataStore
import app.core.Keys
import app.core.RequestStatus
import dralalio.launcher.savesystem.Database
import dralalio.launcher.util.ServerConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

/**
 * Sends the custom icons chosen since the last upload to the backend (which item type, which icon from which pack,
 * under which pack, how it matched), through the app's backend client. IconPackManager schedules it; an upload the
 * backend refuses or cannot take is tried again later (the work's backoff), and the icons wait for the next one.
 */
class CustomIconUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), ComponentScope {
    override suspend fun doWork(): Result {
        val container = koin.scopeRegistry.rootScope
        val database = container.get(Keys.keyOf(Database::class.java), null, null) as Database
        val backend = container.get(Keys.keyOf(DataStore::class.java), null, null) as DataStore
        val prefs = container.get(Keys.keyOf(SharedPreferences::class.java), null, null) as SharedPreferences
        val icons = withContext(Dispatchers.IO) {
            // With no mark saved yet, listSince gets 0L, so a first run starts from time zero.
            database.customIconDao().listSince(prefs.getLong(LAST_UPLOADED, 0L))
        }
        // Having nothing to send counts as success: no request is made and the mark stays as it
        // is.
        if (icons.isEmpty()) return Result.success()
        // The stored fields map by position onto Icon. Icon's own names (iconPackage, sourcePack,
        // launcherPack and so on) are the ones kotlinx.serialization writes.
        val request = CustomIconUploadRequest(icons.map {
            CustomIconUploadRequest.Icon(it.itemType, it.iconPackageName, it.iconResourceName, it.iconClassName,
                it.sourceIppn, it.launcherIppn, it.flags, it.timestamp)
        })
        val response = try {
            withContext(Dispatchers.IO) {
                backend.requestWith(URL, request, CustomIconUploadRequest.serializer(), CustomIconUploadResponse.serializer(), null, null, false)
            }
        } catch (e: ServerConnectionException) {
            return Result.retry()
        }
        if (response.status != RequestStatus.OK) return Result.retry()
        // The mark is written only after an OK answer. For example, icons stamped 100, 250 and 400
        // leave the mark at 400, which the next run passes to listSince.
        prefs.edit { putLong(LAST_UPLOADED, icons.last().timestamp) }
        return Result.success()
    }

    companion object {
        const val URL = "https://app-backend.example/api/custom_icons"

        /** The time of the newest custom icon the backend took. */
        const val LAST_UPLOADED = "dralalio.launcher.key.CUSTOM_ICONS_UPLOADED_UNTIL"
    }
}

/** The custom icons an upload sends. */
@Serializable
class CustomIconUploadRequest(val icons: List<Icon>) {
    @Serializable
    class Icon(
        val itemType: Int,
        val iconPackage: String?,
        val iconResource: String?,
        val iconClass: String?,
        val sourcePack: String,
        val launcherPack: String,
        val flags: Int,
        val timestamp: Long,
    )
}

/** What the backend answers an upload. */
@Serializable
class CustomIconUploadResponse(val status: RequestStatus)
