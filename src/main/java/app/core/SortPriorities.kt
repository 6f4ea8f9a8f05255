package app.core

/** How items of some packages sort before others of the same rank: a lower number comes first. */
object SortPriorities {
    /** By default no package is put before another: every package sorts as unlisted. */
    @JvmStatic
    fun defaultPriorities(): Map<String, Int> = emptyMap()
}
