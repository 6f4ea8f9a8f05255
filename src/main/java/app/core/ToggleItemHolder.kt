/*
 * Finds its views once, when built: subtitle, switch and handle must be in the layout, since !!
 * throws without them, while extraView is null where the layout lacks it. clickableViews builds a
 * new list on each read.
 */
package app.core

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import dralalio.launcher.R

/** A row with an icon, a label, a subtitle, an optional extra view, a drag handle and a switch (layout row_toggle). */
class ToggleItemHolder(view: View) : ImageHolder(view) {
    @JvmField
    val subtitleView: AppCompatTextView = view.findViewById(R.id.subtitle)!!

    @JvmField
    val extraView: View? = view.findViewById(R.id.toggle_extra)

    @JvmField
    val switchView: CompoundButton = view.findViewById(R.id.toggle_switch)!!

    private val handle: View = view.findViewById(R.id.button_touch_bounds)!!

    override val clickableViews: List<View>
        get() = listOf(itemView, handle, switchView)
}
