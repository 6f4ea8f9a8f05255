/*
 * For the current dialog, a non-null value is scheduled through the manager for this host, while
 * null clears the host's current dialog directly, without the manager.
 */
package app.core

import androidx.lifecycle.Observer
import dralalio.launcher.dialog.DialogManagerImpl

/**
 * Hands each new current dialog to [manager] to show in [host]; with none left the host shows none.
 */
class HostDialogObserver(private val host: ActivityHost, private val manager: DialogManagerImpl) : Observer<DialogModel?> {
    override fun onChanged(dialog: DialogModel?) {
        if (dialog != null) manager.scheduleDialog(host, dialog) else host.currentDialog = null
    }
}
