/*
 * Builds the entry as a status record owned by the launcher's own package and the user running
 * this process, and titled with the untranslated app name.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.core.content.ContextCompat
import dralalio.launcher.R

/**
 * One of the launcher's own entries that the all-apps page lists under the launcher's section (status items of
 * [ModelCallbacks]): [label] opens the launcher's screen that [intent] names.
 */
class LauncherEntry(id: Int, label: String, private val intent: Intent, payload: Payload) : StatusRecord(
    PackageUser(payload.context.packageName, Process.myUserHandle()),
    EntryKey(id, 6),
    label,
    TitleText(Int.MAX_VALUE, payload.context.getString(R.string.app_name_untranslated)),
    payload,
) {
    override fun loadIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_settings_small_24dp)

    override fun launch(launcher: LauncherComponent, source: View?, params: LaunchOptions?, animOptions: Bundle?) {
        // The stored intent is copied before the flag is added, so it is never changed. NEW_TASK
        // lets the activity start from a context that is not an activity.
        ActivityLauncher.startActivity(context, Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), animOptions)
    }
}
