package app.core

/** What the widget picker's rows are measured by: [delegate] gives the screen density. */
class WidgetCallback(@JvmField val delegate: DialogParams)
