/*
 * Keeps one flag and a list of listeners, and calls the listeners synchronously on the thread that
 * changes the flag.
 */
package app.core

/**
 * The settings the all-apps page follows: whether its optional entry is enabled. Every change is told to the
 * listeners.
 */
open class LauncherSettings {
    fun interface Listener {
        fun onSettingsChanged(change: SettingsChange)
    }

    private val listeners = ArrayList<Listener>()
    private var enabled = false

    /** With [notifyNow] the listener is told the current state at once. */
    fun addListener(listener: Listener, notifyNow: Boolean) {
        listeners.add(listener)
        if (notifyNow) listener.onSettingsChanged(SettingsChange(enabled))
    }

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        // Setting the same value again calls no listener.
        if (this.enabled == enabled) return
        this.enabled = enabled
        val change = SettingsChange(enabled)
        // Iterating over a copy lets a listener add another listener during the call. The new
        // listener is not told about this change.
        for (listener in listeners.toList()) listener.onSettingsChanged(change)
    }
}
