/*
 * Fills in a dialog builder for a permission request: the item's label becomes the title, and the
 * message names the permission by its system label.
 */
package app.core

import android.content.pm.PackageManager
import dralalio.launcher.R

/** The dialog asking whether the item may use a permission; its positive button allows it. */
class PermissionCheckBlock(private val item: LauncherItem, private val permission: String) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        val packageManager = builder.context.packageManager
        // If the package manager does not know the permission, NameNotFoundException is caught and
        // the raw permission string appears in the message.
        val permissionLabel = try {
            packageManager.getPermissionInfo(permission, 0).loadLabel(packageManager)
        } catch (e: PackageManager.NameNotFoundException) {
            permission
        }
        builder.setTitle(item.label)
        builder.setMessage(builder.context.getString(R.string.dialog_permission_required, permissionLabel), false)
        builder.setPositiveButton(R.string.button_allow)
        builder.setNegativeButton(R.string.button_cancel)
    }
}
