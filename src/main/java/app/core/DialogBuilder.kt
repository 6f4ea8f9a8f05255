/*
 * Describes one dialog lazily. Each build runs the stored createModel lambda on a fresh Builder,
 * and buildDialog copies the filled fields into an immutable BuilderResult with a composed title
 * spannable. createDialog then pairs that result with the config in a BuilderDialog for the host
 * activity. Most Builder setters guard their property with check, so a second call for the same
 * property throws IllegalStateException. createModel runs again on every build and in toString, so
 * any side effects it has repeat each time.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * cancelable overrides the model's property. createModel is kept as a lambda, not as a built
 * result, so its content is rebuilt each time it is used.
 */
class DialogBuilder(
    val context: Context,
    val config: DialogBase.Config,
    override var cancelable: Boolean,
    val createModel: Builder.() -> Unit
) : DialogModel() {

    class Builder(val host: DialogModel, val context: Context) {
        var title: CharSequence? = null
            private set
        var message: CharSequence? = null
            private set
        var onPositiveButtonPressed: (suspend BuilderDialog.(View) -> Unit)? = null
            private set
        var onNegativeButtonPressed: (suspend BuilderDialog.(View) -> Unit)? = null
            private set
        var onDialogClosed: (BuilderDialog.(DialogResult) -> Unit)? = null
            private set
        var positiveButtonText: CharSequence? = null
            private set
        var positiveButtonSecondaryText: CharSequence? = null
            private set
        var positiveButtonTertiaryText: CharSequence? = null
            private set
        var positiveButtonClearsPreviousDialog = false
            private set
        var positiveButtonClearsDialogGroupFromBackstack = false
            private set
        var negativeButtonText: CharSequence? = null
            private set
        @JvmField
        var largeImage: Drawable? = null
        var loadSmallImage: (suspend Context.() -> Drawable?)? = null
            private set
        var tintSmallImage = true
            private set
        var allowLinksInMessage = false
            private set
        /**
         * Zero means no content view; setContentView checks for zero, so only one content view can
         * be set per build.
         */
        var contentViewLayoutRes: Int = 0
            private set
        var onContentViewInitialized: (BuilderDialog.(View) -> Unit)? = null
            private set
        var showProBadge = false
            private set
        /**
         * Read only when copying into BuilderResult; showContentAnimated passes its own
         * fullyExpandOnOpen to AnimatedContent and does not set this field.
         */
        @JvmField
        var fullyExpandOnOpen = false
        /**
         * buildDialog copies this onto the model's tag after createModel runs.
         */
        @JvmField
        var tag: Any? = null

        fun setTitle(title: CharSequence) {
            // Both title overloads end here, so setting the title twice, by text or by resource,
            // throws.
            check(this.title == null)
            this.title = title
        }

        fun setTitle(@StringRes title: Int) {
            setTitle(context.getText(title))
        }

        fun setPositiveButton(
            text: CharSequence,
            secondaryText: CharSequence?,
            tertiaryText: CharSequence?,
            clearsPreviousDialog: Boolean,
            clearsDialogGroupFromBackstack: Boolean,
            onPressed: (suspend BuilderDialog.(View) -> Unit)?
        ) {
            // The guard covers only the text, but all six positive-button fields are written
            // together, so they always come from the same call.
            check(positiveButtonText == null)
            this.positiveButtonText = text
            this.positiveButtonSecondaryText = secondaryText
            this.positiveButtonTertiaryText = tertiaryText
            this.positiveButtonClearsPreviousDialog = clearsPreviousDialog
            this.positiveButtonClearsDialogGroupFromBackstack = clearsDialogGroupFromBackstack
            this.onPositiveButtonPressed = onPressed
        }

        /**
         * Resource variant of [setPositiveButton]; a secondary or tertiary text of 0 means none.
         */
        fun setPositiveButton(
            @StringRes text: Int,
            @StringRes secondaryText: Int = 0,
            @StringRes tertiaryText: Int = 0,
            clearsPreviousDialog: Boolean = false,
            clearsDialogGroupFromBackstack: Boolean = false,
            onPressed: (suspend BuilderDialog.(View) -> Unit)? = null
        ) {
            // A resource id of 0 becomes null, so only the main text is mandatory.
            setPositiveButton(
                context.getText(text),
                if (secondaryText != 0) context.getText(secondaryText) else null,
                if (tertiaryText != 0) context.getText(tertiaryText) else null,
                clearsPreviousDialog,
                clearsDialogGroupFromBackstack,
                onPressed
            )
        }

        fun setNegativeButton(text: CharSequence, callback: (suspend BuilderDialog.(View) -> Unit)?) {
            check(negativeButtonText == null)
            this.negativeButtonText = text
            this.onNegativeButtonPressed = callback
        }

        fun setNegativeButton(@StringRes text: Int, callback: (suspend BuilderDialog.(View) -> Unit)? = null) {
            setNegativeButton(context.getText(text), callback)
        }

        fun setDisableButton(isEnabled: Boolean, callback: (suspend BuilderDialog.(View) -> Unit)?) {
            // With isEnabled true the label is the disable string, otherwise the keep-disabled
            // string.
            setNegativeButton(if (isEnabled) R.string.button_disable else R.string.button_keep_disabled, callback)
        }

        /**
         * Positive and negative buttons for switching a feature on or off. [onChanged] receives the
         * new state when the choice differs from [isEnabled], otherwise [onUnchanged] runs.
         */
        fun setToggleButtons(
            isEnabled: Boolean,
            onUnchanged: (suspend BuilderDialog.() -> Unit)?,
            onChanged: (suspend BuilderDialog.(Boolean) -> Unit)?
        ) {
            // Trace: with isEnabled true, the positive "keep enabled" runs onUnchanged and the
            // negative "disable" calls onChanged(false); with isEnabled false, the positive
            // "enable" calls onChanged(true) and the negative "keep disabled" runs onUnchanged.
            setPositiveButton(if (isEnabled) R.string.button_keep_enabled else R.string.button_enable) {
                if (!isEnabled) onChanged?.invoke(this, true) else onUnchanged?.invoke(this)
            }
            setNegativeButton(if (isEnabled) R.string.button_disable else R.string.button_keep_disabled) {
                if (isEnabled) onChanged?.invoke(this, false) else onUnchanged?.invoke(this)
            }
        }

        /**
         * Sets the callback that is invoked when the dialog is closed.
         */
        fun setOnDialogClosed(onDialogClosed: BuilderDialog.(DialogResult) -> Unit) {
            // Only one close callback is allowed, and the check names the failure in its message.
            check(this.onDialogClosed == null) { "Another onDialogClosed callback was already registered" }
            this.onDialogClosed = onDialogClosed
        }

        /**
         * Calls [onContentViewInitialized] after the content view [viewRes] is inflated.
         */
        fun setContentView(@LayoutRes viewRes: Int, onContentViewInitialized: BuilderDialog.(View) -> Unit) {
            // A nonzero layout id means a content view was already chosen, which also blocks
            // setLoadingContent and showContentAnimated.
            check(contentViewLayoutRes == 0)
            this.contentViewLayoutRes = viewRes
            this.onContentViewInitialized = onContentViewInitialized
        }

        /**
         * Shows the loading layout and runs [contentCallback] with its view in the dialog's scope.
         */
        fun setLoadingContent(contentCallback: suspend BuilderDialog.(View) -> Unit) {
            // The content-view callback returns at once and does its work in a coroutine in the
            // dialog's scope.
            setContentView(R.layout.dialog_content_loading_location) { view ->
                scope.launch {
                    contentCallback(this@setContentView, view)
                    // Runs only after contentCallback returns normally; if it throws or is
                    // cancelled, comesBack keeps its earlier value.
                    model.comesBack = false
                }
            }
        }

        /**
         * Sets the message followed by a "learn more" link to [url].
         */
        fun setLinkMessage(@StringRes text: Int, url: String) {
            // The message is the resource text, a space, then a learn-more link opened through
            // LinkOpener.
            val spannable = SpannableStringBuilder()
            spannable.append(context.getText(text))
            spannable.append(' ')
            spannable.appendLink(context, R.string.button_learn_more, callback = LinkOpener(context, url))

            // Goes through setMessage, so combining this with another message setter throws, and
            // allowLinksInMessage is forced to true.
            setMessage(
                text = spannable,
                allowLinksInMessage = true
            )
        }

        fun setMessageRes(@StringRes resId: Int, allowLinksInMessage: Boolean = false) {
            setMessage(
                text = context.getText(resId),
                allowLinksInMessage = allowLinksInMessage
            )
        }

        fun setMessage(text: CharSequence, allowLinksInMessage: Boolean) {
            check(message == null)
            this.message = text
            this.allowLinksInMessage = allowLinksInMessage
        }

        fun setSmallImage(tint: Boolean, loader: suspend Context.() -> Drawable?) {
            // The loader is only stored here; buildTitle calls it with its context during each
            // build.
            check(loadSmallImage == null)
            this.loadSmallImage = loader
            this.tintSmallImage = tint
        }

        fun showIconDrawable(@DrawableRes iconRes: Int, tinting: Boolean = true) {
            // The drawable is resolved once when this is called, and the loader hands back that
            // same instance on every build.
            val drawable = ContextCompat.getDrawable(context, iconRes)
            setSmallImage(tinting) { drawable }
        }

        fun showContentAnimated(
            animationRes: Int,
            fullyExpandOnOpen: Boolean = true,
            showProBadge: Boolean = false,
            listener: Function1<*, *> = DefaultAnimationListener
        ) {
            // Uses setContentView, so it cannot be combined with setLoadingContent or another
            // content view.
            setContentView(
                R.layout.dialog_content_animation,
                AnimatedContent(fullyExpandOnOpen, showProBadge, listener, animationRes)
            )
        }

        /**
         * Offers the pro upgrade as the positive button and marks the dialog with the pro badge.
         */
        fun setUpgradeButton(
            upsell: ProUpsell,
            variant: Boolean = false,
            clearsPreviousDialog: Boolean = false
        ) {
            // Set before the button, so the badge appears even though the button setup may throw
            // on a second positive button.
            showProBadge = true
            val offer = upsell.offer(variant, UpsellSource.FEATURE_PREVIEW)
            // Uses the offer's title and subtitle, with no tertiary text, and never clears the
            // dialog group; pressing it passes the dialog to offer.purchase.
            setPositiveButton(offer.title, offer.subtitle, null, clearsPreviousDialog, false) {
                offer.purchase(this)
            }
        }

        /**
         * Toggle buttons for a pro feature; without pro the positive button offers the upgrade.
         */
        fun setProFeatureButtons(
            proState: ProState,
            upsell: ProUpsell,
            isEnabled: Boolean,
            clearsPreviousDialog: Boolean = false,
            onUnchanged: (suspend BuilderDialog.() -> Unit)? = null,
            onChanged: (suspend BuilderDialog.(Boolean) -> Unit)?
        ) {
            // Both branches show the badge; only the positive button differs between pro and
            // non-pro users.
            showProBadge = true
            if (proState.isPro()) {
                setToggleButtons(isEnabled, onUnchanged, onChanged)
            } else {
                setUpgradeButton(upsell, clearsPreviousDialog = clearsPreviousDialog)
                // Without pro, the negative button keeps the same labels and onChanged/onUnchanged
                // logic as setToggleButtons.
                setNegativeButton(if (isEnabled) R.string.button_disable else R.string.button_keep_disabled) {
                    if (isEnabled) onChanged?.invoke(this, false) else onUnchanged?.invoke(this)
                }
            }
        }
    }

    /**
     * Builds the title, prefixed by the pro badge and the small image when they are set.
     */
    suspend fun buildTitle(
        context: Context,
        builder: Builder
    ): CharSequence {
        // A title is mandatory; if createModel never set one, building throws
        // IllegalStateException with this message.
        val title = checkNotNull(builder.title) { "Title cannot be null" }

        return SpannableStringBuilder().apply {
            // Order of the result: the badge at 24 sp tinted with primaryColor, then the small
            // image at 36 sp, then the title text.
            if (builder.showProBadge) {
                appendImage(
                    context = context,
                    builder = this,
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_niagara_outlined_with_spark)!!,
                    colorAttribute = R.attr.primaryColor,
                    sizeInSp = 24
                )
            }

            val smallImage = builder.loadSmallImage
            if (smallImage == null) {
                append(title)
            } else {
                // The loader may return null, in which case only the title follows; it is
                // suspended and runs again on every build.
                smallImage(context)?.let {
                    appendImage(
                        context = context,
                        builder = this,
                        drawable = it,
                        colorAttribute = if (builder.tintSmallImage) R.attr.onBackgroundColor else null,
                        sizeInSp = 36
                    )
                }
                append(title)
            }
        }
    }

    suspend fun buildDialog(context: Context): BuilderResult {
        // Builder resources come from the constructor's context, while title images use the
        // context passed in, which createDialog supplies as the host activity.
        val builder = Builder(this, this.context)
        createModel(builder)
        tag = builder.tag
        val fullTitle = buildTitle(context, builder)
        return BuilderResult(
            fullTitle = fullTitle,
            message = builder.message,
            onPositiveButtonPressed = builder.onPositiveButtonPressed,
            onNegativeButtonPressed = builder.onNegativeButtonPressed,
            onDialogClosed = builder.onDialogClosed,
            positiveButtonText = builder.positiveButtonText,
            positiveButtonSecondaryText = builder.positiveButtonSecondaryText,
            positiveButtonTertiaryText = builder.positiveButtonTertiaryText,
            positiveButtonClearsPreviousDialog = builder.positiveButtonClearsPreviousDialog,
            positiveButtonClearsDialogGroupFromBackstack = builder.positiveButtonClearsDialogGroupFromBackstack,
            negativeButtonText = builder.negativeButtonText,
            largeImage = builder.largeImage,
            loadSmallImage = builder.loadSmallImage,
            tintSmallImage = builder.tintSmallImage,
            allowLinksInMessage = builder.allowLinksInMessage,
            contentViewLayoutRes = builder.contentViewLayoutRes,
            onContentViewInitialized = builder.onContentViewInitialized,
            showProBadge = builder.showProBadge,
            fullyExpandOnOpen = builder.fullyExpandOnOpen
        )
    }

    /**
     * @param colorAttribute the color of the icon
     * @param sizeInSp size in sp units, which varies based on device DPI setting
     */
    fun appendImage(
        context: Context,
        builder: SpannableStringBuilder,
        drawable: Drawable,
        @AttrRes colorAttribute: Int?,
        sizeInSp: Int
    ) {
        val copy = drawable.mutate().also { d ->
            colorAttribute?.let { tintAttribute ->
                d.tint(context.colorOf(tintAttribute))
            }
        }
        // Example: 24 sp at a scaledDensity of 2.625 gives 63 px, and 36 sp gives 94.5, which
        // roundToInt makes 95.
        val sizeInPx = (sizeInSp * context.resources.displayMetrics.scaledDensity).roundToInt()
        copy.setBounds(0, 0, sizeInPx, sizeInPx)

        // The ImageSpan covers the first space, with flags of 0, and the trailing space separates
        // the image from whatever is appended next.
        builder.append(" ", ImageSpan(copy), 0).append(' ')
    }

    /**
     * Every call rebuilds the content from createModel, so each dialog instance gets freshly
     * loaded images and callbacks.
     */
    override suspend fun createDialog(host: ActivityHost): DialogBase<out DialogModel> {
        val result = buildDialog(host.activity)
        return BuilderDialog(host, this, config, result)
    }

    /**
     * Runs createModel again only to learn whether a title exists; the title itself is masked,
     * giving "Ssm(t=***)" with a title and "Ssm(t=null)" without one.
     */
    override fun toString(): String {
        val builder = Builder(this, context)
        createModel(builder)
        return "Ssm(t=${if (builder.title != null) "***" else null})"
    }

    companion object

    /**
     * Snapshot of one build handed to BuilderDialog. fullTitle is never null, while every text,
     * callback and image besides it may be null. loadSmallImage is carried along even though
     * buildTitle has already used it.
     */
    data class BuilderResult(
        val fullTitle: CharSequence,
        val message: CharSequence?,
        val onPositiveButtonPressed: (suspend BuilderDialog.(View) -> Unit)?,
        val onNegativeButtonPressed: (suspend BuilderDialog.(View) -> Unit)?,
        val onDialogClosed: (BuilderDialog.(DialogResult) -> Unit)?,

        val positiveButtonText: CharSequence?,
        val positiveButtonSecondaryText: CharSequence?,
        val positiveButtonTertiaryText: CharSequence?,

        val positiveButtonClearsPreviousDialog: Boolean,
        val positiveButtonClearsDialogGroupFromBackstack: Boolean,

        val negativeButtonText: CharSequence?,

        val largeImage: Drawable?,
        val loadSmallImage: (suspend Context.() -> Drawable?)?,
        val tintSmallImage: Boolean,
        val allowLinksInMessage: Boolean,
        @LayoutRes val contentViewLayoutRes: Int,
        val onContentViewInitialized: (BuilderDialog.(View) -> Unit)?,
        val showProBadge: Boolean,
        val fullyExpandOnOpen: Boolean
    )
}
