/*
 * Holds a message's text, expiry and dismissibility. bind puts the text into a row's title view.
 */
package app.core

import androidx.core.view.isVisible

/**
 * A message an item shows in the launcher's list (a notification of the app): its [textPart], until when it is shown
 * ([timedState]), and whether the user may swipe it away ([dismissible]) while the rows show their messages.
 */
class ListItem(val textPart: TextPart?, val timedState: TimedState = TimedState(null), private val dismissible: Boolean = true) {
    /** Whether the message may be swiped away under [state]: only while messages are shown. */
    fun supports(state: ExpandState): Boolean = dismissible && state.isExpanded

    /** Shows the message of [item] in the row's title, and nothing the row showed before. */
    fun bind(item: LauncherItem, holder: TextRowHolder, animate: Boolean) {
        holder.titleView.text = textPart?.text
        // A null textPart, a null text and an empty text all hide the title.
        holder.titleView.isVisible = !textPart?.text.isNullOrEmpty()
        // The summary is hidden on every bind, whatever the message says.
        holder.summaryView.isVisible = false
    }
}

/** The text of a message. */
class TextPart(@JvmField val text: CharSequence?)

/** Until when a message is shown: it has run out once [timer] has (a null timer never runs out). */
class TimedState(@JvmField val timer: ItemTimer?)

class ItemTimer(@JvmField val expiresAt: Long)
