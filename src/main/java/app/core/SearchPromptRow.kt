/*
 * Shows the prompt text, filled with the current query, beside a tinted search icon, and on click
 * starts a web search for that query in a new task. Both steps ask the screen for a fresh search
 * request, so the row uses the query as it stands at bind time and at click time.
 */
package app.core

import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import dralalio.launcher.R

/** The last row of the search: searches the web for the query. */
class SearchPromptRow(private val context: Context, private val screen: SearchCallbacks) : LaunchOptions(0, -1L) {
    override fun attachView(holder: ItemHolder) {
        // Only an ImageHolder has the text and icon this row fills, so any other holder is left
        // untouched.
        if (holder !is ImageHolder) return
        holder.textView.text = context.getString(R.string.search_prompt, screen.createSearchRequest().query)
        holder.bindIcon(TintedDrawable(context, R.drawable.ic_search_24dp)) { TintedDrawable(context, R.drawable.ic_search_24dp) }
    }

    override fun bindView(component: LauncherComponent, holder: ItemHolder, view: View) {
        val intent = Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, screen.createSearchRequest().query)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A phone without a browser has nothing to search with.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
