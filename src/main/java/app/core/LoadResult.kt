package app.core

/** What a screen loads: its rows, and the sections its scroll bar offers over them. */
class LoadResult(
    @JvmField val items: List<LaunchOptions>,
    @JvmField val sections: List<ItemListBuilder.Entry>
)
