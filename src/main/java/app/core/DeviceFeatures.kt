package app.core

/** What the device lets the launcher do: [enabled] when it may read the notifications (the notification card). */
class DeviceFeatures(@JvmField val enabled: Boolean)
