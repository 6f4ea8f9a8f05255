/*
 * Fills in the builder it is invoked with, and the item's label becomes the title.
 */
package app.core

import dralalio.launcher.R

/** The dialog telling that an item could not be launched: because Android did not allow it, or for another reason. */
class LaunchErrorDialog(private val item: LauncherItem, private val notAllowed: Boolean) : (DialogBuilder.Builder) -> Unit {
    override fun invoke(builder: DialogBuilder.Builder) {
        builder.setTitle(item.label)
        builder.setMessageRes(if (notAllowed) R.string.error_launch_not_allowed else R.string.error_launch_failed)
        // Only a positive button is added.
        builder.setPositiveButton(R.string.button_okay)
    }
}
