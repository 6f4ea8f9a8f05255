/*
 * Builds a list row whose id is the item's key uniqueId and records the rank and position.
 */
package app.core;

/**
 * A row of the list of one kind, told by its rank, that shows a launcher item (under its section title) at
 * {@link #getPosition()}.
 */
public class BaseItem extends ItemHost {
    public final int rank;

    public BaseItem(int rank, int viewType, int position, LauncherItem item, TitleText title) {
        super(viewType, item, item.getKey().uniqueId(), title);
        this.rank = rank;
        this.itemIndex = position;
    }

    /** Bit 16 of defaultsMask gives the item's own title. */
    public BaseItem(int rank, int viewType, int position, LauncherItem item, TitleText title, int defaultsMask) {
        // E.g. a defaultsMask of 0x11 includes 16, so the item's title replaces the given one;
        // 0x08 keeps the given title.
        this(rank, viewType, position, item, (defaultsMask & 16) != 0 ? item.getTitle() : title);
    }
}
