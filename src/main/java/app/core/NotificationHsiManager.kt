package app.core

/**
 * Puts the notifications of items into the list: [bind] hands on the row of an item, to be wrapped with the item's
 * notification rows. No notification source feeds it yet (the wrapping row, ItemBinder, waits in pending/), so every
 * row is shown as it is.
 */
class NotificationHsiManager {
    fun bind(row: ItemHost): LaunchOptions = row
}
