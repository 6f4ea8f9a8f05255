/*
 * An item with a text label and an icon that is loaded lazily and cached on the instance; matching
 * another item also needs an equal label.
 */
package app.core

import android.graphics.drawable.Drawable

abstract class LabeledIconItem(id: Int, val label: CharSequence, timestamp: Long = TimeSource.now()) : LaunchOptions(id, timestamp) {
    var icon: Drawable? = null

    override fun sameItem(item: LaunchOptions): Boolean {
        if (!super.sameItem(item)) {
            return false
        }
        if (item !is LabeledIconItem) {
            return false
        }
        return label == item.label
    }

    abstract suspend fun loadIcon(holder: ImageHolder): Drawable

    override fun attachView(holder: ItemHolder) {
        require(holder is ImageHolder)

        holder.textView.text = label
        // The loader stores its drawable in icon, which is the value passed to bindIcon on later
        // binds.
        holder.bindIcon(icon) {
            val drawable = loadIcon(holder = holder)
            icon = drawable
            drawable
        }
    }
}
