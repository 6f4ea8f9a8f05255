/*
 * Keeps a dialog's state across hosts: which hosts may show it, the dialog it replaced, whether it
 * may come back, and the view now showing it. takeNext walks the replaced chain past the dialogs
 * that do not come back.
 */
package app.core

/**
 * What the dialog manager keeps: one dialog, whether or not a host shows it. [createDialog] builds the view that a
 * host shows; that view registers itself as [instance] while it is on screen.
 */
abstract class DialogModel {
    /** The hosts this dialog may show in; null until it is shown with a policy or a host adopts it. */
    var policy: DialogPolicy? = null

    /** The dialog this one replaced; it comes back when this one is dismissed. */
    var replaced: DialogModel? = null

    var dismissed = false

    /** False once the dialog's loading work has run and shown its outcome: it does not come back then. */
    var comesBack = true

    open var cancelable = true

    var tag: Any? = null

    /** The view that shows this dialog now, if any. */
    var instance: DialogBase<*>? = null

    val isAttached: Boolean
        get() = instance != null

    fun dismissDialog() {
        // Does nothing when no view shows the dialog.
        instance?.dismiss()
    }

    /** Called once the dialog leaves the screen, dismissed or replaced. */
    open fun onClosed() {}

    /** The dialog to show once this one is dismissed: the last replaced one that comes back. */
    fun takeNext(): DialogModel? = replaced?.let { if (it.comesBack) it else it.takeNext() }

    /**
     * Suspending, so building the view may wait on work; the view sets instance itself from its
     * constructor.
     */
    abstract suspend fun createDialog(host: ActivityHost): DialogBase<out DialogModel>
}
