package app.core

import android.view.View

/** A card of the home screen: its text, the group it is shown in, and what a click on it does. */
class FingerprintResult(val text: CharSequence, val groupTag: String, val onClick: (View, FingerprintResult) -> Unit) {
    /** What a [ModelApi] makes its card with. */
    class Builder(val source: Source = Source())

    class Source {
        fun toFingerprintResult(builder: Builder, text: CharSequence, groupTag: String,
                                onClick: (View, FingerprintResult) -> Unit) = FingerprintResult(text, groupTag, onClick)
    }
}
