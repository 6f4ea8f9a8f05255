package app.core

/**
 * A stored custom icon to find again: [packageName] is its source ("" the app's own icon,
 * "~dots~", or an icon pack), [resourceName] the pack's drawable, [name] and [extra] what it was
 * chosen for.
 */
class IconRequest(
    @JvmField val packageName: String,
    @JvmField val name: String?,
    @JvmField val extra: String?,
    @JvmField val resourceName: String?
)
