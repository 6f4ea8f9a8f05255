/*
 * Only these two actions exist, so a handler needs just two branches.
 */
package app.core

/** What a pull on the home screen asks of the status bar, told through [ListenerHub.uiEvents]. */
enum class StatusBarAction {
    PEEK_STATUS_BAR,
    HIDE_STATUS_BAR,
}
