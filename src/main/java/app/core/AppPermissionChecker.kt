package app.core

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The app's runtime permissions as Android has granted them. No activity asks the user from here yet, so a
 * permission not granted stays so.
 */
class AppPermissionChecker(private val context: Context) : PermissionChecker {
    override fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    override fun canRequestPermission(): Boolean = false

    override suspend fun requestPermission(permission: String): Boolean = isGranted(permission)
}
