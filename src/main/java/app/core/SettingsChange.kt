package app.core

/** A change of [LauncherSettings], told to its listeners: whether the settings are now enabled. */
class SettingsChange(@JvmField val enabled: Boolean)
