/*
 * Keeps a map from items to their messages, which post writes and bind reads; both hold the map's
 * lock while they touch it.
 */
package app.core

import android.util.Pair

/**
 * Puts the messages of items into the list: [bind] hands on the row of an item, wrapped with the item's message
 * ([post]) when it has one (ItemBinder), or with all of them when it has several (ExpandableItemRow). The
 * notification listener posts the apps' notifications.
 */
class NotificationHsiManager(@JvmField val expandState: ExpandState) {
    /**
     * Keyed by the item itself, so every lookup relies on LauncherItem's equality.
     */
    private val messages = HashMap<LauncherItem, List<ListItem>>()

    /** The item shows the message from now on; null takes its message away. */
    fun post(item: LauncherItem, message: ListItem?) = post(item, listOfNotNull(message))

    /** The item shows these messages from now on; none takes them away. */
    fun post(item: LauncherItem, messages: List<ListItem>) {
        synchronized(this.messages) { if (messages.isEmpty()) this.messages.remove(item) else this.messages[item] = messages }
    }

    fun bind(row: ItemHost): LaunchOptions {
        val shown = synchronized(messages) { messages[row.item] } ?: return row
        if (shown.size == 1) return ItemBinder(row, shown[0], ItemAdapter.TYPE_MESSAGE, 0, expandState, null)
        // Each message is paired with the row's item, so three messages give three pairs.
        return ExpandableItemRow(row, null, shown.map { Pair(row.item, it) }, ItemAdapter.TYPE_MESSAGE, 0, expandState, null)
    }
}
