/*
 * Once constructed, launches a coroutine that, inside one dataSource.execute block, removes from
 * the profile the entries keyed by each id the database lists under 0, then refetches every user's
 * shortcuts and replaces the stored rows. onResult gets true only if the block reaches its end.
 */
package app.core

import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileStateLoader(
    val onResult: (Boolean) -> Unit,
    scope: CoroutineScope,
    profileProvider: ProfileProvider,
    val database: Database,
    val dataSource: ItemStore,
    val profileSource: UserSource,
    val sink: LauncherAppsService
) {
    init {
        scope.launch {
            var completed = false
            dataSource.execute { profile ->
                val stamp = profileProvider.current()
                val shortcutDao = database.shortcutDao()
                try {
                    val groupIds = shortcutDao.listIds(0)
                    if (groupIds.isNotEmpty()) {
                        groupIds.forEach { groupId ->
                            profile.remove(EntryKey(groupId, 2))
                        }
                    }
                } catch (exception: Exception) {
                    // A failed lookup is reported and ends the block early, so the shortcuts are
                    // not refetched and onResult gets false.
                    ErrorReporter.report(exception)
                    return@execute
                }

                val shortcuts = profileSource.profiles
                    .flatMap { user -> sink.getShortcutsForUser(user) }
                    .map { shortcut -> stamp.toEntry(shortcut, false) }

                try {
                    // A failed replace is not reported, but it still leaves completed false.
                    shortcutDao.replaceAll(shortcuts)
                } catch (_: Exception) {
                    return@execute
                }
                completed = true
            }
            onResult(completed)
        }
    }
}
