/*
 * Invoked as a suspend function, it returns whatever the IconLoader gives as the application icon
 * for the icon pack's package name, null included.
 */
package app.core

import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The icon of an icon pack's app, rendered as the launcher shows icons. */
class ToastIconLoader(
    private val iconPack: IconPackInfo,
    private val iconCache: IconLoader,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Drawable? {
    override suspend fun invoke(scope: CoroutineScope): Drawable? = iconCache.getApplicationIcon(iconPack.packageName)
}
