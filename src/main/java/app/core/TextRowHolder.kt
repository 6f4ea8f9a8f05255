/*
 * Looks up its child views once, at construction.
 */
package app.core

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import dralalio.launcher.R

/** A row with an item's icon and label and its messages (layout row_message); clicks go to the content and the expand button. */
class TextRowHolder(view: View) : ImageHolder(view) {
    /**
     * The inherited textView again, under a second name.
     */
    @JvmField val labelView: TextView = textView
    /**
     * Each !! makes construction fail at once if the layout lacks that id.
     */
    @JvmField val titleView: TextView = view.findViewById(R.id.title)!!
    @JvmField val summaryView: AppCompatTextView = view.findViewById(R.id.summary)!!
    @JvmField val extraView: View = view.findViewById(R.id.extra)!!
    @JvmField val contentView: View = view.findViewById(R.id.content)!!
    private val expandButton: View = view.findViewById(R.id.expand_button)!!

    /**
     * A new list on each read, holding only the content view and the expand button.
     */
    override val clickableViews: List<View>
        get() = listOf(contentView, expandButton)
}
