/*
 * An implementer must also be a LaunchOptions, because the default compareTo casts itself to one.
 */
package app.core

import android.view.View

/**
 * A row whose launch opens its item (its launches are counted as such in the launch log): a row of an item's
 * pop-up, with the space it keeps, answering a click itself. Such rows sort by their view type.
 */
interface OpenItemEvent : Comparable<Any> {
    /** A click on a view of the row; true when it was handled. */
    fun handleClick(adapter: ItemAdapter, holder: ItemHolder, view: View): Boolean

    fun getPadding(): ItemSpacing

    /**
     * A value on either side that is not a LaunchOptions throws ClassCastException; view types 2
     * and 5 give a negative result, so 2 sorts first.
     */
    override fun compareTo(other: Any): Int =
        (this as LaunchOptions).viewType.compareTo((other as LaunchOptions).viewType)
}
