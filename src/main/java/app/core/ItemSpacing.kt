package app.core

/** The space a row of a pop-up keeps around it, in grid steps: start, top, end, bottom. */
open class ItemSpacing(
    @JvmField val start: Int,
    @JvmField val top: Int,
    @JvmField val end: Int,
    @JvmField val bottom: Int,
)

/** The spacing of one row. */
class ItemPadding(start: Int, top: Int, end: Int, bottom: Int) : ItemSpacing(start, top, end, bottom)
