package app.core

/** An empty row of [height] pixels that keeps the first rows clear of what lies over the top of the list. */
class SpacerItem(@JvmField val height: Int) : LaunchOptions()
