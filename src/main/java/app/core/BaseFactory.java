package app.core;

import java.util.List;

/**
 * Where a screen's rows come from: the items it lists ({@link #getItems()}) and the row for one of them. The owner
 * is the launcher the rows launch in; counter counts the rows asked for.
 */
public abstract class BaseFactory {
    public final LauncherComponent owner;
    public final ItemRequestCounter counter;

    protected BaseFactory(LauncherComponent owner, ItemRequestCounter counter) {
        this.owner = owner;
        this.counter = counter;
    }

    public abstract List<LauncherItem> getItems();

    /** The row of the item, made anew. */
    public BaseItem createItem(LauncherItem item) {
        return new BaseItem(0, 0, getItems().indexOf(item), item, item.getTitle());
    }

    /** The row of the item as the list shows it now; null when the item is not listed. */
    public BaseItem requestItem(LauncherItem item) {
        if (counter != null) counter.count++;
        return getItems().contains(item) ? createItem(item) : null;
    }
}
