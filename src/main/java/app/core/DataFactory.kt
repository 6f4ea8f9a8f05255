package app.core

/** What the launcher model makes its widget items with. */
class DataFactory(val provider: LauncherItem.Payload)
