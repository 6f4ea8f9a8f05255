package app.core

/**
 * What Sesame shortcut items (SesameShortcutItem) are made with: [iconLoader] is the items' payload (context, users,
 * icon shapes), [iconDrawer] gives their icons.
 */
class ShortcutFactory(@JvmField val iconLoader: LauncherItem.Payload, @JvmField val iconDrawer: IconProvider) {
    companion object {
        /** The section Sesame shortcut items are listed under: the first, untitled. */
        @JvmField
        val defaultFactory = TitleText(0, "")
    }
}
