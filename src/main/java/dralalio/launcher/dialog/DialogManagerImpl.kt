/*
 * Keeps one current dialog in a LiveData and coordinates showing, replacing, attaching and
 * dismissing it. show closes the previous dialog, links it as replaced and publishes the new one.
 * scheduleDialog attaches a dialog to an activity host through a chain of coroutine jobs. The
 * suspending variants resume when the dialog closes and give up after a timeout. dismiss checks
 * identity, policy and forcing before closing the dialog and moving on to the dialog returned by
 * takeNext.
 */
package dralalio.launcher.dialog

import android.content.Context
import app.core.ActivityHost
import app.core.CollectionDialog
import app.core.DialogBase
import androidx.lifecycle.MutableLiveData
import app.core.DialogModel
import androidx.lifecycle.Observer
import app.core.DialogParams
import app.core.DialogPolicy
import app.core.DialogResult
import app.core.HostDialogObserver
import app.core.MessageSink
import app.core.NonDismissableDialog
import app.core.DialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

class DialogManagerImpl internal constructor(
    private val appContext: Context,
    private val scope: CoroutineScope,
    private val dialogParams: DialogParams,
) : MessageSink {
    /**
     * Single source of truth for the current dialog; observers registered through observe or
     * observeForever see every change.
     */
    private val dialogState = MutableLiveData<DialogModel>()

    /**
     * Last attachment job; each scheduleDialog call waits for it, so attachments run in call
     * order.
     */
    private var dialogJob: Job? = null

    override fun show(dialog: DialogModel, policy: DialogPolicy?) {
        // A null policy keeps whatever policy the dialog already carries.
        if (policy != null) dialog.policy = policy

        // The previous dialog is closed only if it is not already dismissed, so onClosed never
        // runs twice for it.
        dialogState.value?.also {
            dialog.replaced = it

            if (!it.dismissed) {
                it.dismissed = true

                if (it.isAttached)
                    it.dismissDialog()

                it.onClosed()
            }
        }

        dialogState.value = dialog
    }

    override fun <ItemId> showCollection(builderAction: CollectionDialog<ItemId>.Builder.() -> Unit) {
        show(CollectionDialog(appContext, DialogBase.Config(this, dialogParams), builderAction), null)
    }

    override fun hasDialog(): Boolean = currentDialog() != null
    override fun observeForever(observer: Observer<DialogModel?>) = dialogState.observeForever(observer)

    fun scheduleDialog(host: ActivityHost, dialog: DialogModel) {
        val dialogPolicy = dialog.policy
        val hostPolicy = host.dialogPolicy

        // Skips hosts that accept no dialogs, and dialogs whose own policy differs from the
        // host's; a dialog with a null policy adopts the host policy.
        if (hostPolicy == DialogPolicy.NONE || dialogPolicy != null && dialogPolicy != hostPolicy)
            return

        dialog.policy = hostPolicy
        // Cleared so that dismiss can close this dialog again after it is attached to a new host.
        dialog.dismissed = false

        val oldJob = dialogJob

        // Waits for the previous dialog job, then attaches the new dialog only if it is still current
        dialogJob = scope.launch {
            oldJob?.join()

            // The view is created even if the dialog is stale, then dismissed below.
            val view = dialog.createDialog(host)

            // The dialog may have been replaced or dismissed while waiting, in which case its
            // view is dismissed at once.
            if (dialogState.value != dialog)
                view.dismiss()
            else
                host.setCurrentDialog(view)
        }
    }

    override fun dismissCurrent(force: Boolean): Boolean = dismiss(null, force)

    override suspend fun showAndAwait(
        cancelable: Boolean,
        policy: DialogPolicy,
        builderAction: DialogBuilder.Builder.() -> Unit,
    ): DialogResult {
        val config = DialogBase.Config(this, dialogParams)

        // Gives up after five minutes
        return withTimeoutOrNull(300_000L) {
            suspendCancellableCoroutine<DialogResult> { cont ->
                DialogBuilder(appContext, config, cancelable) {
                    builderAction()

                    setOnDialogClosed {
                        cont.resume(it)
                    }
                }.apply {
                    this.cancelable = cancelable
                    // Cancellation, including the timeout, dismisses only this dialog and without
                    // force, so a NonDismissableDialog stays shown.
                    cont.invokeOnCancellation { this@DialogManagerImpl.dismiss(this, false) }

                    show(this, policy)
                }
            }
        } ?: DialogResult.NEUTRAL
    }

    override fun observe(host: ActivityHost) {
        dialogState.observe(host, HostDialogObserver(host, this))
    }

    override fun newDialog(
        cancelable: Boolean,
        policy: DialogPolicy,
        builderAction: DialogBuilder.Builder.() -> Unit,
    ): DialogModel {
        return DialogBuilder(
            appContext,
            DialogBase.Config(this, dialogParams),
            cancelable,
            builderAction
        ).also {
            show(it, policy)
        }
    }

    override fun onHostDismissed(host: ActivityHost, clearReplaced: Boolean): Boolean {
        if (clearReplaced)
            // Drops the current dialog's link to the dialog it replaced before it is dismissed.
            dialogState.value?.replaced = null

        // Forced, but it succeeds only when the current dialog's policy matches the host's.
        return dismiss(force = true, policy = host.dialogPolicy)
    }

    override suspend fun <ItemId> awaitCollection(builderAction: CollectionDialog<ItemId>.Builder.() -> Unit): Collection<ItemId> {
        val config = DialogBase.Config(this, dialogParams)

        // Gives up after five minutes
        return withTimeoutOrNull(300_000L) {
            suspendCancellableCoroutine<Collection<ItemId>> { cont ->
                CollectionDialog(appContext, config) {
                    builderAction()

                    setOnDialogClosed { cont.resume(it) }
                }.apply {
                    this.cancelable = false
                    // Same unforced, identity-checked dismissal on cancellation as in
                    // showAndAwait.
                    cont.invokeOnCancellation { this@DialogManagerImpl.dismiss(this, false) }

                    show(this, null)
                }
            }
        }.orEmpty()
    }

    override fun dismiss(
        dialog: DialogModel?,
        force: Boolean,
        policy: DialogPolicy?,
    ): Boolean {
        // Each check returns false without side effects: there is no current dialog, a different
        // dialog was targeted, or the policy does not match.
        val current = dialogState.value ?: return false
        if (dialog != null && current != dialog) return false
        if (policy != null && current.policy != policy) return false
        // Only a forced dismissal removes a NonDismissableDialog.
        if (!force && current is NonDismissableDialog) return false

        if (!current.dismissed) {
            current.dismissed = true

            if (current.isAttached)
                current.dismissDialog()

            current.onClosed()
        }

        // dismissDialog or onClosed may have published another dialog; the state advances to
        // takeNext only if current is still the value.
        if (dialogState.value == current)
            dialogState.value = dialogState.value?.takeNext()

        return true
    }

    override fun currentDialog(): DialogModel? = dialogState.value
}
