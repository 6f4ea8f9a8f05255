package app.core

/**
 * A dialog that a forced dismissal (the host closing all its dialogs) leaves in place; only the dialog itself or a
 * non-forced dismissal removes it.
 */
abstract class NonDismissableDialog : DialogModel()
