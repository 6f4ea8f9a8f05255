/*
 * Decodes the saved original bytes and picks a custom icon source when one is stored. It renders
 * both through the icon cache and the selected icon pack and writes the result back as PNG bytes.
 */
package app.core

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import dralalio.launcher.shortcut.ShortcutEntity

/**
 * Renders a stored shortcut's icon as the launcher shows it: its original icon, or its custom icon
 * ([ShortcutEntity.customIconId]), badged with its app, into the row's icon.
 */
class ShortcutIconApplier(
    private val context: Context,
    private val iconShapeManager: IconShapeManager,
    private val customIconDao: CustomIconDao,
    private val launcherApps: LauncherAppsService,
) {
    /** A shortcut without an original icon keeps its row as it is. */
    fun apply(shortcut: ShortcutEntity) {
        // Bytes that BitmapFactory cannot decode give null and also leave the row untouched.
        val original = shortcut.originalIcon?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } ?: return
        val renderer = iconShapeManager.getIconCache()
        // Null when the shortcut has no custom icon id or the DAO finds no record for it; the
        // renderer then gets no custom source.
        val source = shortcut.customIconId?.let { customIconDao.find(it) }
            ?.let { renderer.resolveIconSource(CustomIconRecord.toRequest(it)) }
        // The stored user is a Long and is narrowed to Int here.
        val target = IconTarget(shortcut.user.toInt(), shortcut.packageName, shortcut.className, shortcut.iconColor)
        shortcut.icon = renderer.renderIcon(
            BitmapDrawable(context.resources, original), target, source,
            iconShapeManager.loadSelectedIconPack(), launcherApps, false
        ).toPngBytes()
    }
}

/** Hands out the [ShortcutIconApplier]; IconPackManager asks only when a batch holds a shortcut. */
fun interface ShortcutIconApplierProvider {
    fun get(): ShortcutIconApplier
}
