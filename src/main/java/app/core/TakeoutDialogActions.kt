/*
 * Two suspend button actions that take the dialog's context from the dialog each time they run.
 */
package app.core

import android.content.Intent
import android.provider.Settings
import android.view.View

/** The takeout dialog's button that opens the link to the data. */
class OpenLinkCallback(private val link: String) : suspend (BuilderDialog, View) -> Unit {
    override suspend fun invoke(dialog: BuilderDialog, view: View) = LinkOpener.openUrl(dialog.context, link)
}

/** The takeout dialog's button that opens the date and time settings. */
object OpenClockSettingsAction : suspend (BuilderDialog, View) -> Unit {
    override suspend fun invoke(dialog: BuilderDialog, view: View) {
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the dialog's context is
        // not an activity.
        dialog.context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
