/*
 * Holds a row's description TextView, found once when the holder is made; a layout without that id
 * throws NullPointerException there.
 */
package app.core

import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** A row of text only, a description (layout row_description). */
class DescriptionHolder(view: View) : ItemHolder(view) {
    @JvmField
    val descriptionView: TextView = view.findViewById(R.id.description)!!
}
