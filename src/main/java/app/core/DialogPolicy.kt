/*
 * Compared between a dialog's policy and a host's when a dialog looks for a place to show.
 */
package app.core

/**
 * Which hosts a dialog may show in: a host takes the dialogs of its own policy (and those with none), and a host
 * whose policy is [NONE] takes no dialogs.
 */
enum class DialogPolicy {
    NONE,
    HOME,
}
