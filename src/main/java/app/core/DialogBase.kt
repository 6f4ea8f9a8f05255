/*
 * Ties one view to its model: construction registers the view as the model's instance, and
 * contentView inflates lazily into the sheet container on first use. dismiss cancels the coroutine
 * scope and drops the registration. The cancel paths run onCanceled before asking the MessageSink
 * to dismiss the model.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The view that shows a [DialogModel] in a host. Its layout ([contentLayout] names it) goes into
 * [sheetContainer]; it is on screen from construction until [dismiss].
 */
abstract class DialogBase<M : DialogModel>(
    @JvmField val host: ActivityHost,
    @JvmField val model: M,
    @JvmField val config: Config,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /** What every dialog view needs from the app: the manager that holds the dialogs and the screen measures. */
    class Config(@JvmField val sink: MessageSink, @JvmField val params: DialogParams)

    @JvmField
    val context: Context = host.context

    /** Lives while the dialog is on screen. */
    @JvmField
    val scope: CoroutineScope = MainScope()

    val params: DialogParams
        get() = config.params

    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Inflated with attachToRoot false, so the inflated view itself is returned and cast; it is
     * then added to the container by hand, and the listener calls onGlobalLayout after the first
     * layout.
     */
    val contentView: ViewGroup by lazy {
        val view = layoutInflater.inflate(contentLayout(), sheetContainer(), false) as ViewGroup
        sheetContainer().addView(view)
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        view
    }

    /**
     * Runs after the fields above are set, but before any subclass field is.
     */
    init {
        model.instance = this
    }

    abstract fun sheetContainer(): ViewGroup

    /** The layout of the dialog's content. */
    abstract fun contentLayout(): Int

    /** Called once, on the first layout of the content. */
    override fun onGlobalLayout() {
        // Removed at once, so later layouts do not call it again.
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /** The user closes the dialog without choosing (outside tap, back); only a cancelable dialog closes. */
    fun cancel() {
        if (model.cancelable) closeCanceled()
    }

    /** The dialog left the screen; if that was not a dismissal (the user swiped it away), it is closed. */
    open fun onHidden() {
        // A view that was dismissed has already cleared instance, which is how a swipe-away is
        // told apart from a dismissal.
        if (model.instance === this) closeCanceled()
    }

    private fun closeCanceled() {
        onCanceled()
        close()
    }

    /** Tells whoever waits on the dialog that it closed without a choice. */
    protected open fun onCanceled() {}

    /** Takes the dialog out of the manager, which dismisses it and brings back the one it replaced. */
    fun close(): Boolean = config.sink.dismiss(model)

    open fun dismiss() {
        scope.cancel()
        // Cleared only if it still points here, so a newer view already registered for the model
        // keeps its place.
        if (model.instance === this) model.instance = null
    }
}
