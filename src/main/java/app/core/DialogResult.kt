/*
 * The outcome handed on when a dialog closes, one value for each way it can close.
 */
package app.core

/**
 * How a dialog was closed: by its positive or negative button, or otherwise (outside tap, back, swipe, timeout).
 */
enum class DialogResult {
    POSITIVE,
    NEGATIVE,
    NEUTRAL,
}
