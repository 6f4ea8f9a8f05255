/*
 * A card value with two ways to make one: Source.toFingerprintResult makes a plain card, and
 * create makes a prompt card whose texts fall back to resources. Builder carries the context and
 * the Source a card is made with.
 */
package app.core

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes

/**
 * A card of the home screen: its text, the group it is shown in, and what a click on it does; a prompt's card also has
 * a button text and an icon.
 */
class FingerprintResult(val text: CharSequence, val groupTag: String, val onClick: (FingerprintResult, View) -> Unit,
                        val buttonText: CharSequence? = null, @DrawableRes val icon: Int = 0) {
    /** What a [ModelApi] makes its card with, in [context]. */
    class Builder(@JvmField val context: Context? = null, val source: Source = Source())

    class Source {
        /**
         * Leaves buttonText null and icon 0, the constructor's defaults, so the card gets neither.
         */
        fun toFingerprintResult(builder: Builder, text: CharSequence, groupTag: String,
                                onClick: (FingerprintResult, View) -> Unit) = FingerprintResult(text, groupTag, onClick)
    }

    companion object {
        /** A prompt's card: its text and button from resources (or the texts given), its icon and the button's action. */
        @JvmStatic
        fun create(context: Context, builder: Builder, textRes: Int, text: CharSequence?, buttonRes: Int,
                   buttonText: CharSequence?, @DrawableRes icon: Int, groupTag: String?, flags: Int,
                   onClick: (FingerprintResult, View) -> Unit): FingerprintResult =
            FingerprintResult(text ?: context.getText(textRes), groupTag ?: "", onClick,
                buttonText ?: context.getText(buttonRes), icon)
    }
}
