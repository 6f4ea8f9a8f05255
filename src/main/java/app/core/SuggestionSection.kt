/*
 * SuggestionSection and SuggestionsCallback only keep what they are built with; HeaderItemWrapper
 * turns a TitleText into a row whose id is the header's hash, so equal headers get equal ids.
 */
package app.core

import android.content.Context

/**
 * The search's web suggestions, under the header [HeaderItemWrapper]. They would come from the backend, which this
 * build never reaches (ApiClient refuses every request), so the section holds none.
 */
class SuggestionSection(
    private val context: Context,
    private val store: DataStore,
    private val icons: IconShapeManager,
    private val callback: SuggestionsCallback
)

/** What the web suggestions section tells the search screen when its suggestions change. */
class SuggestionsCallback(private val screen: SearchSuggestionsPresenter)

/** A row that shows a section's title, such as the web suggestions' header. */
class HeaderItemWrapper(@JvmField val header: TitleText) : LaunchOptions(0, header.hashCode().toLong()) {
    override fun attachView(holder: ItemHolder) {
        // Any other holder type is left untouched.
        if (holder !is ImageHolder) return
        holder.textView.text = header.text
        // A header that is not a SectionHeader sets null, which clears any icon a reused view
        // still shows.
        holder.imageView.setImageDrawable((header as? SectionHeader)?.smallIcon)
    }
}
