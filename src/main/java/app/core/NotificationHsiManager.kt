package app.core

/**
 * Puts the messages of items into the list: [bind] hands on the row of an item, wrapped with the item's message
 * ([post]) when it has one (ItemBinder). No notification source posts messages yet.
 */
class NotificationHsiManager(@JvmField val expandState: ExpandState) {
    private val messages = HashMap<LauncherItem, ListItem>()

    /** The item shows the message from now on; null takes its message away. */
    fun post(item: LauncherItem, message: ListItem?) {
        synchronized(messages) { if (message == null) messages.remove(item) else messages[item] = message }
    }

    fun bind(row: ItemHost): LaunchOptions {
        val message = synchronized(messages) { messages[row.item] } ?: return row
        return ItemBinder(row, message, ItemAdapter.TYPE_MESSAGE, 0, expandState, null)
    }
}
