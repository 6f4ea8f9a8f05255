package app.core

/** Device-wide settings the app follows. While [isDisabled], no analytics event is logged, whatever the consent. */
interface Settings {
    fun isDisabled(): Boolean
}
