/*
 * Declares the dialog host's calls. Ready DialogModels are shown or dismissed directly, and
 * builder lambdas make them through newDialog or through the suspending showAndAwait and
 * awaitCollection. Hosts and plain observers follow the current dialog as a DialogModel that may
 * be null.
 */
package app.core

import androidx.lifecycle.Observer

/**
 * Shows the app's dialogs: one is current at a time; a new one replaces it, and the replaced one comes back when the
 * new one is dismissed. Hosts show the current dialog ([observe]).
 */
interface MessageSink {
    /**
     * Here the default policy is null, unlike the HOME default of the builder forms.
     */
    fun show(dialog: DialogModel, policy: DialogPolicy? = null)

    fun <ItemId> showCollection(builderAction: CollectionDialog<ItemId>.Builder.() -> Unit)

    fun hasDialog(): Boolean

    fun observeForever(observer: Observer<DialogModel?>)

    /**
     * Without force, a NonDismissableDialog stays where it is.
     */
    fun dismissCurrent(force: Boolean = false): Boolean

    /** Shows a prompt and returns the button pressed, or [DialogResult.NEUTRAL] if none was within five minutes. */
    suspend fun showAndAwait(
        cancelable: Boolean = true,
        policy: DialogPolicy = DialogPolicy.HOME,
        builderAction: DialogBuilder.Builder.() -> Unit,
    ): DialogResult

    fun observe(host: ActivityHost)

    /**
     * Takes the same defaults as showAndAwait: cancelable true and DialogPolicy.HOME.
     */
    fun newDialog(
        cancelable: Boolean = true,
        policy: DialogPolicy = DialogPolicy.HOME,
        builderAction: DialogBuilder.Builder.() -> Unit,
    ): DialogModel

    /** The host drops its dialogs (optionally the replaced ones too), a [NonDismissableDialog] too: the dismissal is forced. */
    fun onHostDismissed(host: ActivityHost, clearReplaced: Boolean = false): Boolean

    /** Shows a list to pick from and returns the picked items, or none after five minutes. */
    suspend fun <ItemId> awaitCollection(builderAction: CollectionDialog<ItemId>.Builder.() -> Unit): Collection<ItemId>

    fun dismiss(dialog: DialogModel? = null, force: Boolean = false, policy: DialogPolicy? = null): Boolean

    fun currentDialog(): DialogModel?
}
