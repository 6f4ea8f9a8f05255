/*
 * Callers register callbacks with addListener and then call checkSystemState whenever the state
 * may have moved; a noticed change reaches every registered Callback.
 */
package app.core

/** Notices a change of the system's state that the launcher's labels depend on (its language, its version). */
interface StateListener {
    fun interface Callback {
        fun onStateChanged()
    }

    /** The callback is told of each change noticed from now on. */
    fun addListener(callback: Callback)

    /** Compares the state with the one last seen and tells the callbacks when it changed. */
    fun checkSystemState()
}
