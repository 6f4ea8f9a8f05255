/*
 * Works as a click handler that ignores the clicked view. The static openUrl serves callers that
 * have no view.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

/** Opens [url] in the browser when a link is clicked. */
class LinkOpener(private val context: Context, private val url: String) : (View) -> Unit {
    override fun invoke(view: View) = openUrl(context, url)

    companion object {
        @JvmStatic
        fun openUrl(context: Context, url: String) {
            // NEW_TASK lets the browser start from a context that is not an activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
