package app.core

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

/**
 * Shortcuts with no package name fall back to a fixed package. Shortcuts whose categories hash
 * equally share a group.
 */
class SesameShortcutItem(private val shortcut: SesameShortcut, private val action: ShortcutAction, payload: LaunchPayload, private val launcher: ActivityLauncher, private val iconProvider: IconProvider) : LauncherItem(ShortcutId(shortcut.packageName ?: "ninja.sesame.app.edge", payload.userManager.userHandle()), ShortcutGroup(action.category.hashCode(), 4), label = action.label ?: "", iconKey = "#", savedId = 0, factory = ShortcutFactory.defaultFactory, payload = payload) {
    override fun launch(component: LauncherComponent, view: View, options: LaunchOptions, bundle: Bundle?) {
        val permissionChecker = component.permissionChecker
        // A call shortcut whose permission is missing but requestable only asks for the
        // permission. This tap does not place the call.
        if (action.category == "call" && !app.core.FeatureFlags.callPermissionOff && FeatureFlags.callPermissionOn && !permissionChecker.isGranted("android.permission.CALL_PHONE") && permissionChecker.canRequestPermission()) {
            CoroutineBuilders.launch(component) {
            	permissionChecker.requestPermission("android.permission.CALL_PHONE")
            }
            return
        }
        val intent = action.intent.addCategory("android.intent.category.LAUNCHER").setFlags(270532608)
        launcher.start(intent)
    }

    override fun loadIcon(context: Context): Drawable? {
        return iconProvider.getIcon(action.category, shortcut.packageName)
    }

    /**
     * These items are rebuilt from the shortcut and never persisted.
     */
    override val isSaveable: Boolean
        get() = false

    init {
        // Construction throws IllegalArgumentException for the "open" category.
        require(action.category != "open")
    }

}
