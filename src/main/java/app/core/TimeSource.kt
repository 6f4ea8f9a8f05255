package app.core

/** The launcher's clock. */
object TimeSource {
    /** The wall-clock time, in milliseconds since the epoch. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
