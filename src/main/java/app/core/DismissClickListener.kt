/*
 * Every click goes through cancel, so a dialog that is not cancelable stays open.
 */
package app.core

import android.view.View

/** A click around a sheet cancels its dialog; [kind] tells the places apart (0: the sheet's surroundings). */
class DismissClickListener(private val dialog: DialogBase<*>, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = dialog.cancel()
}
