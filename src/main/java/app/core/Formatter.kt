/*
 * Builds the summary in three steps: it labels the first max items, orders them by direction, then
 * appends either a count of the rest or the more text.
 */
package app.core

import android.util.Pair

/**
 * Sums up the messages of a grouped message row: the texts of the first few (an item's label where its message has
 * none), then [more] for the rest.
 */
class Formatter {
    fun format(items: List<Pair<LauncherItem, ListItem>>, max: Int, more: String?, direction: Direction): String {
        val labels = items.take(max).map { it.second.textPart?.text?.toString() ?: it.first.label }
        // END reverses only the labels already taken, so it still shows the first max items, just
        // in reverse order.
        val shown = if (direction == Direction.START) labels else labels.reversed()
        val rest = if (items.size > max) " +" + (items.size - max) else ""
        // For labels A to E, max 3 and more "new", the result is "A, B, C +2"; with only A and B
        // it is "A, B new", since more is added only when nothing was cut.
        return shown.joinToString(", ") + rest + (if (more != null && rest.isEmpty()) " $more" else "")
    }

    companion object {
        @JvmField val instance = Formatter()
    }
}

/** Which end of a list a summary begins at. */
enum class Direction { START, END }
