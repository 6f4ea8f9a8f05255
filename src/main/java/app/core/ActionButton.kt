package app.core

/** The button a screen offers (ScreenBase.getActionButton): its [text]; [mode] 1 shows it extended, with the text. */
class ActionButton(val text: CharSequence, val mode: Int = 0)
