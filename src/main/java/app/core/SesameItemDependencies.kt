/*
 * Carries the two shared inputs of Sesame shortcut items as plain fields. The companion holds one
 * section instance that all such items can share.
 */
package app.core

/**
 * What Sesame shortcut items (SesameShortcutItem) are made with: their [payload] (context, users, icon shapes) and
 * the [iconProvider] that gives their icons.
 */
class SesameItemDependencies(@JvmField val payload: LauncherItem.Payload, @JvmField val iconProvider: IconProvider) {
    companion object {
        /** The section Sesame shortcut items are listed under: the first, untitled. */
        @JvmField
        val section = TitleText(0, "")
    }
}
