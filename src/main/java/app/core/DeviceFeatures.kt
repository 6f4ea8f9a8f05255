package app.core

/** What the device asks of the launcher: [enabled] when the notification card is offered (the launcher may not read the notifications yet). */
class DeviceFeatures(@JvmField val enabled: Boolean)
