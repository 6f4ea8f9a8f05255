/*
 * Runs as a coroutine body: loads the icon of an icon-dialog item, stores it on the item, then
 * sets it on the holder's image view.
 */
package app.core

import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the icon of the item an icon holder shows, keeps it with the item and shows it. */
class IconLoadBlock(
    private val item: IconDialogAdapter.IconItem,
    private val holder: IconDialogAdapter.IconViewHolder,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val icon: Drawable? = item.loadIcon()
        // The icon is stored before it is shown, and a null result clears both the stored icon and
        // the view's image.
        item.icon = icon
        holder.iconView.setImageDrawable(icon)
    }
}
