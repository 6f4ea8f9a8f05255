package app.core

/**
 * The stored item an icon is rendered for: its user (as a serial number), app and activity, and
 * its tint colour (0 for none).
 */
class IconTarget(
    @JvmField val userId: Int,
    @JvmField val packageName: String,
    @JvmField val activityName: String?,
    @JvmField val tintColor: Int
)
