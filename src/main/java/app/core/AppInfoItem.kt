/*
 * Wraps an ApplicationInfo as a LauncherItem. The package's label fills both text arguments and
 * its LetterSection, and the EntryKey id is the uid masked to its low 24 bits, so uid 10057 stays
 * 10057. Icons come straight from the package manager, and launching asks the package manager for
 * the package's launch intent.
 */
package app.core

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.UserHandle
import android.view.View

/**
 * An installed package for one user that the model does not store (one with no launcher activity, for instance):
 * its label and icon come from the package manager. Its key has type 5 and the package's uid as id.
 */
class AppInfoItem(
    private val info: ApplicationInfo,
    private val packageManager: PackageManager,
    user: UserHandle?,
    payload: Payload,
) : LauncherItem(
    PackageUser(info.packageName, user),
    EntryKey(info.uid and 0xFFFFFF, 5),
    info.loadLabel(packageManager).toString(),
    info.loadLabel(packageManager).toString(),
    0,
    LetterSection(info.loadLabel(packageManager).toString()),
    0,
    payload,
) {
    /**
     * Returns the application's own icon, loaded from the package manager on each call with no
     * caching here.
     */
    override fun loadIcon(context: Context): Drawable? = info.loadIcon(packageManager)

    /** Opens the package's launch activity, when it has one. */
    override fun launch(launcher: LauncherComponent, source: View?, params: LaunchOptions?, animOptions: Bundle?) {
        // A package with no launch activity returns quietly and starts nothing.
        val intent = packageManager.getLaunchIntentForPackage(info.packageName) ?: return
        // Errors from starting the activity reach the caller uncaught.
        ActivityLauncher.startActivity(context, intent, animOptions)
    }
}
