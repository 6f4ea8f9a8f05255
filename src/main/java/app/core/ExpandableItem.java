/*
 * A decorator row: getDelegate yields the wrapped item row, and accepts checks each swipe against
 * its drop type and direction.
 */
package app.core;

/** A row that wraps the row of an item ({@link #getDelegate()}) with the item's messages and may be swiped away. */
public interface ExpandableItem {
    ItemHost getDelegate();

    /** Whether the row may be swiped in direction (ItemTouchHelper's START, END, ...). */
    boolean accepts(int dropType, int direction);
}
