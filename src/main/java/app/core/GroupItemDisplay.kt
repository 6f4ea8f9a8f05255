/*
 * bindGroup sets the text to the group's label and clears any drawable the image view held before.
 */
package app.core

import android.view.View

/** A row showing a group of the list (a folder row, RemoteItemLoader): its label, without an icon of its own. */
class GroupItemDisplay(view: View) : ImageHolder(view) {
    fun bindGroup(group: GroupRecord) {
        textView.text = group.label
        imageView.setImageDrawable(null)
    }
}
