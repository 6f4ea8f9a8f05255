/*
 * Section titles compared, sorted and hashed by order and text together.
 */
package app.core

/**
 * The section of the list an item is shown under. Items sort by section first: by [order], then by [text].
 * Compared by value.
 */
open class TitleText(val order: Int, val text: String) : Comparable<TitleText> {
    /**
     * Order decides first: order 1 "Z" sorts before order 2 "A"; equal order falls to
     * case-sensitive text order.
     */
    override fun compareTo(other: TitleText): Int = compareValuesBy(this, other, { it.order }, { it.text })

    override fun equals(other: Any?): Boolean = other is TitleText && order == other.order && text == other.text

    override fun hashCode(): Int = order * 31 + text.hashCode()

    override fun toString(): String = text
}
