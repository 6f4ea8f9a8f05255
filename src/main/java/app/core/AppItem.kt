/*
 * Turns a stored app row into a launcher item and supplies its icon and launch. The row's label,
 * normalized label and rank fill the base item. The HIDDEN bit of its flags decides both listing
 * and recent shortcuts. The package and class name form the activity that loadIcon resolves and
 * launch starts, each for the row's user or, when it has none, the user this process runs as.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View
import dralalio.launcher.app.AppEntity

/** An app's launcher activity for one user, stored as a row of the App table (key type 0). */
open class AppItem(record: AppEntity, payload: Payload) : LauncherItem(
    PackageUser(payload.userManager, record.packageName, record.user),
    EntryKey(record.id, 0),
    record.label ?: "",
    record.normalizedLabel ?: record.label ?: "",
    0,
    LetterSection(record.normalizedLabel ?: record.label),
    record.rank,
    payload,
) {
    /**
     * Bit set of the row; only HIDDEN is read here, so showRecent and isEnabled always agree.
     */
    @JvmField
    val flags: Int = record.flags

    /** Whether Sesame's recent shortcuts of the app are offered with it: for the apps the user did not hide. */
    @JvmField
    val showRecent: Boolean = (flags and HIDDEN) == 0

    /** How many times the app was launched. */
    @JvmField
    val usage: Int = record.usage

    val activity = ComponentName(record.packageName, record.className)

    /** The activity as [LauncherAppsService.resolveActivity] finds it. */
    val component: ActivityKey
        get() = ActivityKey(activity, user.user)

    /** The icon the launcher rendered for the app and stored with it (its custom icon, when it has one). */
    private val storedIcon: ByteArray? = record.icon

    /** Whose the app is: its package and user. */
    val owner: PackageUser
        get() = user

    /** Its place in the order the apps were stored in. */
    val order: Int
        get() = rank

    /** Apps of a work profile sort after those of the user the launcher runs as. */
    val sortsLast: Boolean
        get() = user.user != null && user.user != Process.myUserHandle()

    /** Apps launched more often sort first. */
    fun sortWeight(): Int = usage

    /** Apps the user hid (flag 0x200) are not listed. */
    override fun isEnabled(): Boolean = (flags and HIDDEN) == 0

    override fun loadIcon(context: Context): Drawable? {
        // A stored icon wins when its bytes decode; empty bytes, or bytes decodeByteArray cannot
        // read (null), fall through to the system icon.
        storedIcon?.takeIf { it.isNotEmpty() }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.let { return IconDrawable(it) }
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(activity)
        // Null when the activity no longer resolves for that user; getBadgedIcon(0) asks for the
        // default density and adds the profile badge for work apps.
        return launcherApps.resolveActivity(intent, user.user ?: Process.myUserHandle())?.getBadgedIcon(0)
    }

    override fun launch(launcher: LauncherComponent, source: View?, params: LaunchOptions?, animOptions: Bundle?) {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val bounds = if (source != null) ViewUtils.getBoundsOnScreen(source) else null
        // The source view's screen bounds let the system animate from it; if startMainActivity
        // throws, LaunchHelper is never reached.
        launcherApps.startMainActivity(activity, user.user ?: Process.myUserHandle(), bounds, animOptions)
        LaunchHelper.launch(launcher.homeController, this, params)
    }

    companion object {
        const val HIDDEN = 0x200
    }
}
