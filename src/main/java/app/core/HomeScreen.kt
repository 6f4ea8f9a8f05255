package app.core

/** The presenter of the launcher's list, as the launch log sees it: which screen it shows now. */
interface HomeScreen {
    fun getCurrentState(): ItemKind
}
