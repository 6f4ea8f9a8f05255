/*
 * For an AppItem, this suspend function resolves the item's activity, loads that activity's icon
 * through the icon cache and wraps the bitmap in a BitmapDrawable; any other item loads its own
 * icon.
 */
package app.core

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The icon an item has of its own, without a custom icon: an app's icon from the app, rendered as the launcher
 * shows icons, or else the item's icon.
 */
class FlowIconLoader(
    private val iconPackManager: IconPackManager,
    private val item: LauncherItem,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Drawable? {
    override suspend fun invoke(scope: CoroutineScope): Drawable? {
        if (item is AppItem) {
            // An app whose component no longer resolves gives null and does not fall back to
            // item.loadIcon.
            val info = iconPackManager.launcherAppsHelper.resolveActivity(item.component) ?: return null
            val source = DefaultIconSource(item.activity.packageName, item.activity.className)
            // Reshaping happens only when the platform flag and the cache's setting are both true;
            // a null icon from the cache also ends in null.
            val icon = iconPackManager.iconCache.getIconCache().loadActivityIcon(
                info, null, source, FeatureFlags.RESHAPE_NON_ADAPTIVE && iconPackManager.iconCache.shouldReshapeNonAdaptiveIcons()
            ) ?: return null
            return BitmapDrawable(iconPackManager.context.resources, icon.bitmap)
        }
        return item.loadIcon(iconPackManager.context)
    }
}
