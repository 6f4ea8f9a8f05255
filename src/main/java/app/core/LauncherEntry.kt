package app.core

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import dralalio.launcher.R

/**
 * One of the launcher's own entries that the all-apps page lists under the launcher's section (status items 20, 21
 * and 24 of [ModelCallbacks]). What each of them opens is not in the first commit: until it is, each is shown by the
 * launcher's name and opens the launcher's page in the system settings.
 */
class LauncherEntry(id: Int, payload: Payload) : StatusRecord(
    ShortcutId(payload.context.packageName, Process.myUserHandle()),
    EntryKey(id, 6),
    payload.context.getString(R.string.app_name_untranslated),
    TitleText(Int.MAX_VALUE, payload.context.getString(R.string.app_name_untranslated)),
    payload,
) {
    override fun loadIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_settings_small_24dp)

    override fun launch(launcher: LauncherComponent, source: View?, params: LaunchOptions?, animOptions: Bundle?) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityLauncher.startActivity(context, intent, animOptions)
    }
}
