package app.core

/** A change of a launcher item that its rows show: the item as it was and as it is. */
class ItemUpdate(@JvmField val oldItem: LauncherItem, @JvmField val newItem: LauncherItem)
