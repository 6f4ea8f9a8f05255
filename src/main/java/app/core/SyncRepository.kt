/*
 * confirmLaunch suspends while the user answers, so callers run it in a coroutine such as one in
 * scope; remove does not suspend.
 */
package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The stored shortcuts of the launcher, kept in step with the apps that published them. */
interface SyncRepository {
    val context: Context
    val scope: CoroutineScope

    /** Removes the item from the launcher's model; with [refresh] set, the stored shortcuts are compared with the apps' after. */
    fun remove(item: LauncherItem, refresh: Boolean)

    /** Asks the user whether to launch the app's shortcut that is disabled now, and launches it if so. */
    suspend fun confirmLaunch(owner: PackageUser, shortcutId: String)
}
