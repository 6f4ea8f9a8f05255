package app.core

/** Orders of launcher items. */
object ChangeComparators {
    /** By key: by type, then by id. */
    @JvmField
    val BY_KEY: Comparator<LauncherItem> = compareBy { it.key.uniqueId() }
}
