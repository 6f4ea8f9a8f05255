/*
 * Offers the notification card exactly while notification access is not granted, asking the access
 * anew on each read of enabled.
 */
package app.core

import dralalio.launcher.notification.NotificationAccess

/**
 * What the device asks of the launcher: [enabled] when the notification card is offered (the launcher may not read the
 * notifications yet), as the access is when asked.
 */
class DeviceFeatures(private val access: NotificationAccess) {
    val enabled: Boolean
        get() = !access.isGranted
}
