/*
 * Reads users through UserManager and package state through LauncherApps, both fetched once when
 * the object is built. Nothing else is cached, so profiles, serials and quiet mode are asked of
 * the system on every call. getSerial and getUserHandle convert between a user and its serial,
 * giving -1 or null when the user is gone; for example, current() is getSerial of the process's
 * own user.
 */
package app.core

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserHandle
import android.os.UserManager

/**
 * The device's users as the launcher sees them, over [UserManager]: this user and its work profiles, and the serial
 * numbers that the database stores in place of a [UserHandle].
 */
open class UserSource(context: Context) {
    private val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
    private val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

    /** The user the launcher runs as. */
    val myUserHandle: UserHandle
        get() = Process.myUserHandle()

    /** This user and its profiles (a work profile, for instance). */
    val profiles: List<UserHandle>
        get() = userManager.userProfiles

    /** The serial number of the user, or -1 when it is null or no longer exists. */
    fun getSerial(user: UserHandle?): Long = if (user == null) -1 else userManager.getSerialNumberForUser(user)

    /** The user with this serial number, or null when there is none. */
    fun getUserHandle(serial: Long): UserHandle? = userManager.getUserForSerialNumber(serial)

    /** The serial number of the user the launcher runs as. */
    fun current(): Long = getSerial(myUserHandle)

    /**
     * Returns myUserHandle, the user of the launcher's own process.
     */
    fun getMainUser(): UserHandle = myUserHandle

    /** Whether the package is installed and enabled for the user the launcher runs as. */
    fun isPackageAllowed(packageName: String): Boolean = launcherApps.isPackageEnabled(packageName, myUserHandle)

    /** Whether the profile is switched off (quiet mode). */
    fun isUserQuiet(user: UserHandle): Boolean = userManager.isQuietModeEnabled(user)
}
