/*
 * Small helpers for dialog views: clickable spans, drawable tint, theme colors, and window-inset
 * handling that keeps the original padding and margins. A shortcut also shows a built dialog
 * through a MessageSink.
 */
package app.core

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Appends the text [text] as a link that runs [callback] when clicked. */
fun SpannableStringBuilder.appendLink(context: Context, @StringRes text: Int, callback: (View) -> Unit): SpannableStringBuilder =
    append(context.getText(text), object : ClickableSpan() {
        override fun onClick(widget: View) = callback(widget)
    }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

fun Drawable.tint(@ColorInt color: Int) = setTint(color)

/** The color the theme gives the attribute [attr]. */
@ColorInt
fun Context.colorOf(@AttrRes attr: Int): Int {
    val values = obtainStyledAttributes(intArrayOf(attr))
    try {
        // Gives 0, a transparent color, when the theme does not set the attribute.
        return values.getColor(0, 0)
    } finally {
        // The typed array is recycled even when reading throws.
        values.recycle()
    }
}

/**
 * Runs [block] with the window insets, the view's padding and its margins as they were before, now and whenever the
 * insets change.
 */
fun View.applyInsetsListener(block: (View, WindowInsetsCompat, Rect, Rect) -> Unit) {
    // Captured once, before any insets land, so block can add the insets to the original values
    // instead of growing them on every change.
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    // Views whose layout params carry no margins get an all-zero Rect.
    val initialMargins = (layoutParams as? ViewGroup.MarginLayoutParams)
        ?.let { Rect(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) } ?: Rect()
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        block(view, insets, initialPadding, initialMargins)
        // The insets are passed on unconsumed, so child views still receive them.
        insets
    }
    // A parent may consume the insets before they reach this view, so the current ones are applied at once.
    val current = ViewCompat.getRootWindowInsets(this)
    // Before attachment there are no root insets, so a pass is requested instead.
    if (current != null) block(this, current, initialPadding, initialMargins) else ViewCompat.requestApplyInsets(this)
}

/** Shows a dialog that [builderAction] fills, given the builder as its parameter. */
fun MessageSink.message(builderAction: (DialogBuilder.Builder) -> Unit): DialogModel = newDialog(builderAction = builderAction)
