/*
 * Fills a bottom sheet from a builder's result and handles how it closes. The constructor shows
 * title, message, image and optional content, hiding views with nothing to show. Each button runs
 * its suspend callback in the dialog's scope, then close with its reason. close reports that
 * reason to onDialogClosed and may prune replaced dialogs on a positive result; cancelling reports
 * NEUTRAL.
 */
package app.core

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import dralalio.launcher.R
import kotlinx.coroutines.launch

/**
 * Shows a [DialogBuilder] as a bottom sheet: title, message, large image, content and the two buttons. A button
 * runs its callback, then closes the dialog with its [DialogResult].
 */
class BuilderDialog(
    host: ActivityHost,
    model: DialogBuilder,
    config: DialogBase.Config,
    val result: DialogBuilder.BuilderResult,
) : BottomSheetDialog<DialogBuilder>(host, model, config, R.layout.dialog_sheet_builder) {

    /**
     * Starts at fullyExpandOnOpen but can be changed afterwards; shouldExpand returns its current
     * value.
     */
    var expandOnOpen = result.fullyExpandOnOpen

    init {
        find<TextView>(R.id.title_text_view).text = result.fullTitle
        find<TextView>(R.id.message_text_view).apply {
            text = result.message
            isVisible = result.message != null
            if (result.allowLinksInMessage) movementMethod = LinkMovementMethod.getInstance()
        }
        find<ImageView>(R.id.large_image_view).apply {
            setImageDrawable(result.largeImage)
            isVisible = result.largeImage != null
        }
        // A value of 0 means no content layout, and the content container stays empty.
        if (result.contentViewLayoutRes != 0) {
            val container = find<ViewGroup>(R.id.content_container)
            val content = layoutInflater.inflate(result.contentViewLayoutRes, container, false)
            container.addView(content)
            // Called after the view is added, so the callback sees it in place.
            result.onContentViewInitialized?.invoke(this, content)
        }
        bindButton(
            R.id.positive_button,
            listOfNotNull(result.positiveButtonText, result.positiveButtonSecondaryText, result.positiveButtonTertiaryText),
            result.onPositiveButtonPressed,
            DialogResult.POSITIVE,
        )
        bindButton(R.id.negative_button, listOfNotNull(result.negativeButtonText), result.onNegativeButtonPressed, DialogResult.NEGATIVE)
    }

    private fun <T : View> find(id: Int): T = ViewCompat.requireViewById(parentLayout, id)

    private fun bindButton(
        id: Int,
        texts: List<CharSequence>,
        onPressed: (suspend BuilderDialog.(View) -> Unit)?,
        reason: DialogResult,
    ) {
        val button = find<TextView>(id)
        button.isVisible = texts.isNotEmpty()
        button.text = texts.joinTo(SpannableStringBuilder(), "\n")
        button.setOnClickListener { view ->
            scope.launch {
                onPressed?.invoke(this@BuilderDialog, view)
                // Runs only after the callback returns, so a slow callback keeps the dialog open
                // meanwhile.
                close(reason)
            }
        }
    }

    /**
     * Closes the dialog after a button press, unless it already left the screen. The positive button may drop the
     * dialog it replaced ([DialogBuilder.BuilderResult.positiveButtonClearsPreviousDialog]) or every replaced one
     * (`positiveButtonClearsDialogGroupFromBackstack`), so that they do not come back.
     */
    fun close(reason: DialogResult) {
        // When the model's instance is not this dialog, nothing happens, so a late tap on a
        // replaced dialog cannot close it or report.
        if (model.instance !== this) return
        if (reason == DialogResult.POSITIVE) {
            // If replaced is B and B's replaced is A, it becomes A, so B never returns; the group
            // flag, checked next, clears the chain entirely.
            if (result.positiveButtonClearsPreviousDialog) model.replaced = model.replaced?.replaced
            if (result.positiveButtonClearsDialogGroupFromBackstack) model.replaced = null
        }
        result.onDialogClosed?.invoke(this, reason)
        close()
    }

    /** Hides the loading animation of the loading content ([DialogBuilder.Builder.setLoadingContent]). */
    fun hideProgress() {
        parentLayout.findViewById<View>(R.id.animation_view)?.isVisible = false
    }

    /** This dialog, under the name its content's callbacks use. */
    val dialog: BuilderDialog
        get() = this

    /** Brings the sheet fully up, e.g. once its content has changed. */
    fun show() = setExpanded(true)

    /** The content's work is done: the dialog closes as if its positive button was pressed. */
    suspend fun finish() {
        // No button was pressed, so the sheet's root layout is passed as the callback's view.
        result.onPositiveButtonPressed?.invoke(this, parentLayout)
        close(DialogResult.POSITIVE)
    }

    /** The dialog's text field: it takes the focus and the keyboard once the dialog is on screen. */
    fun bindEditText(editText: EditText) {
        editText.post {
            // Posting waits until the view is attached; if it cannot take focus, no keyboard is
            // shown.
            if (editText.requestFocus()) host.inputMethodManager.showSoftInput(editText, 0)
        }
    }

    override fun onCanceled() {
        // Cancelling skips the positive callback and leaves the replaced chain untouched.
        result.onDialogClosed?.invoke(this, DialogResult.NEUTRAL)
    }

    override fun shouldExpand() = expandOnOpen
}
