package app.core

/** What the item factory hands each stored shortcut: the section that custom (type 3) shortcuts are listed under. */
class ManagerRef(val host: TitleText)
