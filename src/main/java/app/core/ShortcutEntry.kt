package app.core

/** An entry of the add-shortcut list: an activity of an app that makes a shortcut to add. */
interface ShortcutEntry
