/*
 * Implements the dialog's buttons as suspend function objects that take the dialog and the clicked
 * view and act only on the integration and its preferences. Enable and Disable each store the
 * permission-seen flag, reconnect, and only then report isIntegrationActive, so the callback hears
 * the state after the reconnect. The callback is held through a WeakReference, so a caller that
 * has been collected is skipped.
 */
package app.core

import android.content.Context
import android.view.View
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation

/** The buttons of the Sesame integration dialog (SesameIntegration.showEnableDialog). */

/** "Enable": the user allowed the integration, so it connects; the caller hears the outcome. */
class EnableListener(private val sesame: SesameIntegration, private val callback: WeakReference<ConnectCallback>?,
                     completion: Continuation<*>?) : suspend (BuilderDialog, View) -> Unit {
    override suspend fun invoke(dialog: BuilderDialog, view: View) {
        // apply changes the in-memory preferences at once, so updateConnection, called next, can
        // already read the new flag.
        SettingsWriter.putBoolean(sesame.preferences, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", true)
        sesame.updateConnection()
        // Only Enable asks for the permission prompt, and it does so after reconnecting.
        sesame.requestPermissionPrompt()
        // A null reference and a cleared one both skip the report.
        callback?.get()?.onConnectResult(sesame.isIntegrationActive)
    }
}

/** "Disable": the permission is taken back, so the integration disconnects; the caller hears the outcome. */
class DisableListener(private val sesame: SesameIntegration, private val callback: WeakReference<ConnectCallback>?,
                      completion: Continuation<*>?) : suspend (BuilderDialog, View) -> Unit {
    override suspend fun invoke(dialog: BuilderDialog, view: View) {
        SettingsWriter.putBoolean(sesame.preferences, "dralalio.launcher.key.SESAME_PERMISSION_SEEN", false)
        sesame.updateConnection()
        callback?.get()?.onConnectResult(sesame.isIntegrationActive)
    }
}

/** "Keep disabled": a user without pro declined the promotion, which is not shown again until Sesame is reinstalled. */
class KeepDisabledListener(private val isPro: Boolean, private val sesame: SesameIntegration,
                           completion: Continuation<*>?) : suspend (BuilderDialog, View) -> Unit {
    override suspend fun invoke(dialog: BuilderDialog, view: View) {
        // A pro user's press writes nothing and notifies no one.
        if (!isPro) {
            SettingsWriter.putBoolean(sesame.preferences, "dralalio.launcher.key.SESAME_PROMOTION_DISMISSED", true)
            // Notified after the write, so listeners find the dismissed flag already set.
            SesameIntegration.notifyPromotion(sesame)
        }
    }
}

/** "Learn more" while Sesame is not installed: the article about the integration. */
class LearnMoreListener(private val context: Context, completion: Continuation<*>?) : suspend (BuilderDialog, View) -> Unit {
    override suspend fun invoke(dialog: BuilderDialog, view: View) =
        LinkOpener.openUrl(context, "https://help.homescreen.example/article/20-sesame-integration")
}
