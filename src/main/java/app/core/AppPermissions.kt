package app.core

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The app's runtime permissions as the system has them. No screen of the launcher asks the user for one yet, so a
 * request cannot be made and answers whether the permission is granted already.
 */
class AppPermissions(private val context: Context) : PermissionChecker {
    override fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    override fun canRequestPermission(): Boolean = false

    override suspend fun requestPermission(permission: String): Boolean = isGranted(permission)
}
