/*
 * Renders an activity's icon through the icon cache with the selected icon pack, then stores it on
 * the AppEntity as PNG bytes along with the custom icon id. Reshaping non-adaptive icons needs
 * both the feature flag and the shape manager's consent. The provider interface lets callers put
 * off getting an applier until they need one.
 */
package app.core

import android.content.pm.LauncherActivityInfo
import android.graphics.Bitmap
import dralalio.launcher.app.AppEntity
import java.io.ByteArrayOutputStream

/** Renders an app's icon as the launcher shows it (the selected icon pack's, shaped and sized) into the app's row. */
class AppIconApplier(private val iconShapeManager: IconShapeManager) {
    /**
     * Renders [info]'s icon from [source] (null: the icon pack's, else the app's own) into [app], which keeps
     * [customIconId], the custom icon's row (null when the icon is reset). An activity without an icon leaves the row.
     */
    fun apply(info: LauncherActivityInfo, app: AppEntity, source: IconSource?, customIconId: Long?) {
        // && short-circuits, so when the flag is off the shape manager is never asked.
        val reshape = FeatureFlags.RESHAPE_NON_ADAPTIVE && iconShapeManager.shouldReshapeNonAdaptiveIcons()
        val icon = iconShapeManager.getIconCache()
            .loadActivityIcon(info, iconShapeManager.loadSelectedIconPack(), source, reshape) ?: return
        // Only the in-memory row changes here; saving it is left to the caller.
        app.icon = icon.bitmap.toPngBytes()
        app.customIconId = customIconId
    }
}

/** Hands out the [AppIconApplier]; IconPackManager asks only when a batch holds an app. */
fun interface AppIconApplierProvider {
    fun get(): AppIconApplier
}

/** The bitmap as the PNG bytes an icon column keeps. */
fun Bitmap.toPngBytes(): ByteArray =
    ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
