/*
 * Runs as a suspend block. A missing tagged view ends it quietly; otherwise it waits for layout
 * and performs a long click, which brings the tooltip up.
 */
package app.core

import android.view.View
import androidx.core.view.doOnLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Shows the tooltip of the view tagged [tag] within [view] once it is laid out; a view without tooltip text shows
 * its content description.
 */
class ShowTooltipBlock(private val view: View, private val tag: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val target = view.findViewWithTag<View>(tag) ?: return
        // Suspends until the view's next layout; a view already laid out goes straight on.
        if (!target.isLaidOut) suspendCancellableCoroutine { cont -> target.doOnLayout { cont.resume(Unit) } }
        // A tooltip text the view already has is kept.
        if (target.tooltipText == null) target.tooltipText = target.contentDescription
        target.performLongClick()
    }
}
