/*
 * Runs one sync action based on the event kind. An AUTO event first checks the selection: an
 * unblocked custom-type shortcut only gets a key-URL update queued. Any other selection is synced
 * and then rendered. A FORCE event only syncs, and any other kind throws.
 */
package app.core

import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.delay

/** Runs the sync action that matches the kind of [event]. */
class LauncherSyncStep(
    private val event: SyncController.SyncEvent,
    private val controller: SyncController,
) {
    suspend operator fun invoke() {
        when (event.kind) {
            SyncController.SyncKind.AUTO -> {
                val current = controller.selected
                // All three conditions must hold to queue the update. A non-shortcut selection or
                // a blocked gate falls through to a direct sync.
                if (current is ShortcutItem &&
                    current.isCustomType() &&
                    !controller.gate.isBlocked
                ) {
                    controller.queue.add(UpdateKinds.KEY_URL_APP)
                } else {
                    // The AUTO path passes true to sync, while FORCE passes false.
                    val item = controller.repository.sync(controller.selected, true)
                    if (item != null) {
                        // The half-second pause and the render happen only when sync returns an
                        // item.
                        delay(500)
                        controller.renderer.update(item, controller.scheduler.ioDispatcher())
                    }
                }
            }
            SyncController.SyncKind.FORCE ->
                controller.repository.sync(controller.selected, false)
            else -> throw SwitchCaseException(event.kind)
        }
    }
}
