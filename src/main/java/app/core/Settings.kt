/*
 * Gives callers a settings view with a listener hook. DeviceSettings answers from constants and
 * ProState and keeps no listener. It therefore calls back at most once, synchronously inside
 * addListener, before that call returns.
 */
package app.core

/** Device-wide settings the app follows. While [isDisabled], no analytics event is logged, whatever the consent. */
interface Settings {
    fun isDisabled(): Boolean

    /** Whether the pro onboarding steps (PRO_*) are offered: only to a pro user, so an unpaid one is told false. */
    fun isLargeDevice(): Boolean

    /** Tells [listener] of each change, and with [notifyNow] of the current state at once. */
    fun addListener(listener: SettingsListener, notifyNow: Boolean)

    /**
     * Declared as a fun interface, so a Kotlin lambda can stand in for a listener.
     */
    fun interface SettingsListener {
        fun onSettingsChanged(event: SettingsEvent)
    }
}

/** A change of [Settings]. */
class SettingsEvent

/**
 * The app's [Settings]: nothing turns analytics off, and [isLargeDevice] follows the pro state, which stays unpaid here;
 * so nothing changes, and a listener is told only the current state, when it asks for it.
 */
class DeviceSettings(private val proState: ProState) : Settings {
    override fun isDisabled(): Boolean = false

    override fun isLargeDevice(): Boolean = proState.isPro()

    override fun addListener(listener: Settings.SettingsListener, notifyNow: Boolean) {
        // The event is new and carries no data, so a listener must read the values it needs from
        // the Settings itself.
        if (notifyNow) listener.onSettingsChanged(SettingsEvent())
    }
}
