/*
 * Shows a home-screen card in a list row and sends button clicks to the card's own onClick.
 * CardHolder looks up the three views once and offers only the button as clickable.
 */
package app.core

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R

/** A card offered to the home screen (HomeCards): its icon, text and button; the button does the card's action. */
class PromptCardItem(@JvmField val card: FingerprintResult) :
    LaunchOptions(ItemAdapter.TYPE_CARD, card.text.toString().hashCode().toLong()) {
    override fun attachView(holder: ItemHolder) {
        // attachView requires a CardHolder; any other holder type throws ClassCastException.
        holder as CardHolder
        holder.iconView.setImageResource(card.icon)
        holder.textView.text = card.text
        holder.button.text = card.buttonText
        // A card with null button text hides its button as GONE, so the button takes no space in
        // the layout.
        holder.button.visibility = if (card.buttonText != null) View.VISIBLE else View.GONE
    }

    /**
     * The card receives itself together with the clicked view.
     */
    override fun bindView(component: LauncherComponent, holder: ItemHolder, view: View) = card.onClick(card, view)

    /**
     * Text and button text are compared as strings, so spans don't matter, and icons by resource
     * id; a null button text matches only another null.
     */
    override fun isSameContent(other: LaunchOptions): Boolean =
        other is PromptCardItem && other.card.text.toString() == card.text.toString() &&
            other.card.buttonText?.toString() == card.buttonText?.toString() && other.card.icon == card.icon
}

/** The views of a card row (layout row_card); only its button is clicked. */
class CardHolder(view: View) : ItemHolder(view) {
    @JvmField val iconView: ImageView = view.findViewById(R.id.card_icon)!!
    @JvmField val textView: TextView = view.findViewById(R.id.card_text)!!
    @JvmField val button: Button = view.findViewById(R.id.card_button)!!

    override val clickableViews: List<View>
        get() = listOf(button)
}
