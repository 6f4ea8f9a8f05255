/*
 * Builds a bottom-sheet multi-choice list. When the dialog is created, createModel runs on a fresh
 * Builder that fills in the title, items and close callback, and Sheet shows those items through
 * ItemAdapter. Ticking a row flips the Item's own checked flag, so the done button reads the picks
 * straight from builder.items.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R

/**
 * A list to pick items from, shown as a bottom sheet. The done button hands the picked items to
 * [Builder.setOnDialogClosed]; closing the sheet otherwise hands none.
 */
class CollectionDialog<ItemId>(
    val context: Context,
    val config: DialogBase.Config,
    val createModel: CollectionDialog<ItemId>.Builder.() -> Unit,
) : DialogModel() {

    /**
     * An inner class, so createModel can be applied to it as an extension; the title and the
     * callback can be changed only through the setters below.
     */
    inner class Builder {
        var title: CharSequence = ""
            private set
        /**
         * The adapter and the done button share this same list, and the order of addItem calls is
         * the order of the rows.
         */
        val items = mutableListOf<Item<ItemId>>()
        var onDialogClosed: ((Collection<ItemId>) -> Unit)? = null
            private set

        fun setTitle(title: CharSequence) {
            this.title = title
        }

        fun addItem(id: ItemId, label: CharSequence, checked: Boolean = false) {
            items += Item(id, label, checked)
        }

        fun setOnDialogClosed(onDialogClosed: (Collection<ItemId>) -> Unit) {
            this.onDialogClosed = onDialogClosed
        }
    }

    class Item<ItemId>(val id: ItemId, val label: CharSequence, var checked: Boolean)

    /**
     * A new Builder is filled on each creation, so every item starts again from the checked value
     * passed to addItem.
     */
    override suspend fun createDialog(host: ActivityHost): DialogBase<out DialogModel> = Sheet(host, Builder().apply(createModel))

    inner class Sheet(host: ActivityHost, val builder: Builder) :
        BottomSheetRecyclerDialog<CollectionDialog<ItemId>>(host, this@CollectionDialog, config, builder.title, false) {

        init {
            recyclerView.adapter = ItemAdapter(builder.items)
            ViewCompat.requireViewById<TextView>(parentLayout, R.id.bottom_button).apply {
                isVisible = true
                setText(R.string.button_done)
                // Keeps list order. For example, with A added as checked and B then tapped, C left
                // alone, the callback receives the ids of A and B.
                setOnClickListener { close(builder.items.filter { it.checked }.map { it.id }) }
            }
        }

        private fun close(picked: Collection<ItemId>) {
            // If the model no longer holds this sheet as its instance, it returns without calling
            // the callback or closing.
            if (model.instance !== this) return
            builder.onDialogClosed?.invoke(picked)
            close()
        }

        override fun onCanceled() {
            // A cancel hands over an empty list, so ticked rows count only when done is pressed.
            builder.onDialogClosed?.invoke(emptyList())
        }
    }

    private class ItemAdapter<ItemId>(val items: List<Item<ItemId>>) : RecyclerView.Adapter<ItemAdapter.Holder>() {
        class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.view.text = item.label
            holder.view.isChecked = item.checked
            // The click listener is set again on every bind, so a recycled row toggles the item
            // that is bound to it now.
            holder.view.setOnClickListener {
                // The flag is flipped on the Item itself and not only on the view, so rebinding
                // and the done button both see the choice.
                item.checked = !item.checked
                holder.view.isChecked = item.checked
            }
        }
    }
}
