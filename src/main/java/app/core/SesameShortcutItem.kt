/*
 * Wraps one Sesame shortcut as a launcher entry. The picked action supplies the label, the
 * category used to look up the icon, and the intent that launch starts through the Sesame API.
 * These entries are not saveable.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.launch
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

/**
 * Shortcuts with no package name fall back to a fixed package. The key carries the launcher id
 * the item is made with; the item runs the shortcut's first action.
 */
class SesameShortcutItem @JvmOverloads constructor(private val shortcut: SesameShortcut, id: Int, private val launcher: SesameApi, payload: LauncherItem.Payload, private val iconProvider: IconProvider, private val action: ShortcutAction = ActionPicker.pick(shortcut.actions)) : LauncherItem(PackageUser(shortcut.packageName ?: "ninja.sesame.app.edge", payload.userManager.myUserHandle), EntryKey(id, 4), label = action.label ?: "", sortName = "#", title = SesameItemDependencies.section, payload = payload) {
    override fun launch(component: LauncherComponent, view: View?, options: LaunchOptions?, bundle: Bundle?) {
        val permissionChecker = component.permissionChecker
        // A call action may first need CALL_PHONE. When that permission is missing and can still
        // be requested, the request runs on the coroutine scope and this tap launches nothing, so
        // the user has to tap again after granting it.
        if (action.category == "call" && !Versions.supportsShortcuts && Versions.supportsRuntimePermissions && !permissionChecker.isGranted("android.permission.CALL_PHONE") && permissionChecker.canRequestPermission()) {
            coroutineScope.launch {
            	permissionChecker.requestPermission("android.permission.CALL_PHONE")
            }
            return
        }
        // setFlags replaces any flags already on the action's intent, leaving only new-task and
        // reset-task-if-needed.
        val intent = action.intent.addCategory("android.intent.category.LAUNCHER").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        launcher.startIntent(intent)
    }

    override fun loadIcon(context: Context): Drawable? {
        return iconProvider.getIcon(action.category, shortcut.packageName)
    }

    override val isSaveable: Boolean
        get() = false

    init {
        // Construction throws IllegalArgumentException if the action, whether picked by default or
        // passed in, has the category open.
        require(action.category != "open")
    }

}
