package app.core

/**
 * A dialog that only a forced dismissal (the host closing all its dialogs) removes; a non-forced one, its own
 * included, leaves it in place.
 */
abstract class NonDismissableDialog : DialogModel()
