/*
 * Builds a screen's rows and its scroll-bar sections in one pass. add must be called in display
 * order, because each section stores the index its row gets.
 */
package app.core

/**
 * Collects the rows of a screen and, alongside, the sections of its scroll bar: a row that opens a new section (its
 * title differs from the last section's) adds an [Entry] pointing at the row's position.
 */
class ItemListBuilder(capacity: Int) {
    @JvmField val items: MutableList<LaunchOptions> = ArrayList(capacity)
    @JvmField val entries: MutableList<Entry> = ArrayList()

    fun add(item: LaunchOptions) {
        items.add(item)
        // Rows that are not an ItemHost, or that have a null title, never open a section.
        val title = (item as? ItemHost)?.title ?: return
        // Only the last section is compared: titles A, A, B, A at rows 0 to 3 give (A, 0), (B, 2),
        // (A, 3).
        if (entries.lastOrNull()?.title != title) {
            entries.add(Entry(title, items.size - 1))
        }
    }

    /** A section of the scroll bar: its title and the position of its first row (-1: the top of the list). */
    class Entry(@JvmField val title: TitleText, @JvmField val position: Int)
}
